/*
 * Stands in as an IapModule that never reaches a store: isInitialized stays false, and each of the
 * four queries answers its listener with IapResults.notAvailable() and no data. Every answer goes
 * through UiThreadHelper.runOnUiThread instead of a direct call. A purchase launch has no listener
 * of its own. Its result goes to the listener stored by setPurchaseListener and is dropped when
 * none has been set.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import android.app.Activity

import com.cynovio.android.util.UiThreadHelper
import com.pridalio.android.gamebase.base.purchase.PurchasableConfiguration
import com.pridalio.android.gamebase.purchase.toastiap.result.IapResults
import com.pridalio.android.gamebase.purchase.toastiap.model.PurchaseParams
import com.pridalio.android.gamebase.purchase.toastiap.model.PurchaseResult

internal class NoOpIapModule(override val storeCode: String) : IapModule {
    /**
     * Read only when the posted purchase result runs, so whichever listener is set at that moment
     * receives it. A null listener drops the result.
     */
    private var purchaseListener: PurchaseUpdateListener? = null

    override fun initialize() {
        // Nothing to do
    }

    override fun dispose() {
        // Nothing to do
    }

    override fun isInitialized(): Boolean {
        return false
    }

    override fun setPurchaseListener(listener: PurchaseUpdateListener) {
        this.purchaseListener = listener
    }

    override fun queryProductDetails(activity: Activity?, listener: ProductDetailsListener) {
        UiThreadHelper.runOnUiThread {
            dispatchEmptyProductDetails(listener, this)
        }
    }

    override fun queryPurchases(
        activity: Activity?,
        configuration: PurchasableConfiguration,
        listener: PurchaseQueryListener
    ) {
        UiThreadHelper.runOnUiThread {
            dispatchEmptyPurchasesAsync(listener, this)
        }
    }

    /**
     * Builds a one-element list holding a not-available result and a null receipt, the same list
     * type ToastIapModule hands to onPurchasesUpdated for a real purchase update.
     */
    override fun launchPurchaseFlow(activity: Activity, params: PurchaseParams) {
        val result = IapResults.notAvailable()
        val receiptList = arrayListOf(PurchaseResult(result, null))
        UiThreadHelper.runOnUiThread {
            dispatchPurchaseResults(this, receiptList)
        }
    }

    override fun queryPurchasesByStore(
        activity: Activity?,
        configuration: PurchasableConfiguration,
        listener: PurchaseQueryListener
    ) {
        UiThreadHelper.runOnUiThread {
            dispatchEmptyPurchases(listener, this)
        }
    }

    override fun querySubscriptions(
        activity: Activity?,
        includeExpiredSubscriptions: Boolean,
        listener: SubscriptionQueryListener
    ) {
        UiThreadHelper.runOnUiThread {
            dispatchEmptySubscriptions(listener, this)
        }
    }

    /**
     * The helpers take the module as an argument and read its storeCode, so every callback names
     * the store this instance was built with.
     */
    companion object {
        private fun dispatchEmptyProductDetails(listener: ProductDetailsListener, module: NoOpIapModule) {
            listener.onProductDetailsQueried(module.storeCode, IapResults.notAvailable(), null, null)
        }

        private fun dispatchEmptyPurchases(listener: PurchaseQueryListener, module: NoOpIapModule) {
            listener.onPurchasesQueried(module.storeCode, IapResults.notAvailable(), null)
        }

        /**
         * Sends the same not-available, no-data answer as dispatchEmptyPurchases. queryPurchases
         * uses this helper, while queryPurchasesByStore uses the other.
         */
        private fun dispatchEmptyPurchasesAsync(listener: PurchaseQueryListener, module: NoOpIapModule) {
            listener.onPurchasesQueried(module.storeCode, IapResults.notAvailable(), null)
        }

        private fun dispatchEmptySubscriptions(listener: SubscriptionQueryListener, module: NoOpIapModule) {
            listener.onSubscriptionsQueried(module.storeCode, IapResults.notAvailable(), null)
        }

        private fun dispatchPurchaseResults(module: NoOpIapModule, results: MutableList<PurchaseResult>) {
            module.purchaseListener?.onPurchasesUpdated(module.storeCode, results)
        }
    }
}
