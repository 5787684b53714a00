/*
 * Keeps one IapModule per store code and sends each request to the module for its code, or to a
 * NoOpIapModule when none is held. Only one purchase may wait at a time: purchase stores the
 * callback, and the shared purchase listener takes and clears it when results arrive. initialize
 * must run before requests for a store code, and replaces any earlier module for that code.
 */
package com.pridalio.android.gamebase.purchase.toastiap.delegate

import android.app.Activity

import com.cynovio.android.iap.IapLog
import com.cynovio.android.iap.IapResult
import com.pridalio.android.gamebase.base.purchase.GamebaseToastIapConfiguration
import com.pridalio.android.gamebase.base.purchase.PurchasableConfiguration
import com.pridalio.android.gamebase.base.purchase.PurchasableItem
import com.pridalio.android.gamebase.base.purchase.PurchasableReceipt
import com.pridalio.android.gamebase.base.purchase.PurchasableSubscriptionStatus
import com.pridalio.android.gamebase.purchase.toastiap.iap.GbIapInProgressException
import com.pridalio.android.gamebase.purchase.toastiap.iap.GbIapServiceNotInitException
import com.pridalio.android.gamebase.purchase.toastiap.model.PurchaseParams
import com.pridalio.android.gamebase.purchase.toastiap.service.IapModule
import com.pridalio.android.gamebase.purchase.toastiap.service.NoOpIapModule
import com.pridalio.android.gamebase.purchase.toastiap.service.PurchaseQueryListener
import com.pridalio.android.gamebase.purchase.toastiap.service.PurchaseUpdateListener
import com.pridalio.android.gamebase.purchase.toastiap.service.SubscriptionQueryListener
import com.pridalio.android.gamebase.purchase.toastiap.service.ToastIapModule

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds one IapModule per store code and routes each request to the module of its store code.
 */
internal object GbIapDelegate {
    /**
     * Concurrent map, so reads in module and isInitialized need no lock against initialize.
     */
    private val modules = ConcurrentHashMap<String, IapModule>()

    /**
     * Guarded by this object's lock; non-null exactly while a purchase waits for its result.
     */
    private var purchaseCallback: ((String, IapResult, PurchasableReceipt?) -> Unit)? = null

    /**
     * Answers the pending purchase callback once, with the first result of the batch.
     */
    private val purchaseListener = PurchaseUpdateListener { storeCode, results ->
        val callback = synchronized(this) { purchaseCallback.also { purchaseCallback = null } }
        // The callback was taken and cleared in one locked step, so a second batch finds null and
        // is only logged; only the first result of a batch reaches the callback.
        val first = results.firstOrNull()
        if (callback == null || first == null) {
            IapLog.d("GbIapDelegate", "Purchase results without a pending purchase ($storeCode): $results")
        } else {
            callback(storeCode, first.result, first.receipt)
        }
    }

    /**
     * Must run on the UI thread. A module already held for the store code is disposed first.
     */
    fun initialize(configuration: GamebaseToastIapConfiguration) {
        // The old module is removed before the new one is made, so meanwhile requests for this
        // code fall to a NoOpIapModule.
        modules.remove(configuration.storeCode)?.dispose()
        val module = ToastIapModule(configuration.activity, configuration.appKey, configuration.storeCode, configuration.zone)
        module.setPurchaseListener(purchaseListener)
        module.initialize()
        modules[configuration.storeCode] = module
    }

    /**
     * True when any store code has an initialized module, not a particular one.
     */
    fun isInitialized(): Boolean = modules.values.any { it.isInitialized() }

    /**
     * A fresh NoOpIapModule per call when the code has none, wired to the shared listener so its
     * purchase results also reach the pending callback.
     */
    private fun module(storeCode: String): IapModule =
        modules[storeCode] ?: NoOpIapModule(storeCode).also { it.setPurchaseListener(purchaseListener) }

    @Throws(GbIapServiceNotInitException::class)
    fun getProductDetails(
        activity: Activity,
        storeCode: String,
        callback: (String, IapResult, List<PurchasableItem>?, List<PurchasableItem>?) -> Unit
    ) {
        // The module gives subscriptions before in-app products, while the callback takes them the
        // other way round, so the two lists are swapped.
        module(storeCode).queryProductDetails(activity) { resultStoreCode, result, subscriptions, inAppProducts ->
            callback(resultStoreCode, result, inAppProducts, subscriptions)
        }
    }

    @Throws(GbIapInProgressException::class, GbIapServiceNotInitException::class)
    fun purchase(
        activity: Activity,
        storeCode: String,
        params: PurchaseParams,
        callback: (String, IapResult, PurchasableReceipt?) -> Unit
    ) {
        // Check and set in one locked step, so of two concurrent purchases the second gets
        // GbIapInProgressException.
        synchronized(this) {
            if (purchaseCallback != null) {
                throw GbIapInProgressException("A purchase is already in progress.")
            }
            purchaseCallback = callback
        }
        try {
            module(storeCode).launchPurchaseFlow(activity, params)
        } catch (e: Exception) {
            // Clears the callback when the flow fails to start, so a later purchase is not refused
            // as in progress.
            synchronized(this) { purchaseCallback = null }
            throw e
        }
    }

    @Throws(GbIapServiceNotInitException::class)
    fun getActivatedPurchases(
        activity: Activity,
        storeCode: String,
        configuration: PurchasableConfiguration,
        callback: (String, IapResult, List<PurchasableReceipt>?) -> Unit
    ) {
        module(storeCode).queryPurchasesByStore(activity, configuration, PurchaseQueryListener(callback))
    }

    @Throws(GbIapServiceNotInitException::class)
    fun getConsumablePurchases(
        activity: Activity?,
        storeCode: String,
        configuration: PurchasableConfiguration,
        callback: (String, IapResult, List<PurchasableReceipt>?) -> Unit
    ) {
        module(storeCode).queryPurchases(activity, configuration, PurchaseQueryListener(callback))
    }

    @Throws(GbIapServiceNotInitException::class)
    fun getSubscriptionsStatus(
        activity: Activity,
        storeCode: String,
        includeExpiredSubscriptions: Boolean,
        callback: (String, IapResult, List<PurchasableSubscriptionStatus>?) -> Unit
    ) {
        module(storeCode).querySubscriptions(activity, includeExpiredSubscriptions, SubscriptionQueryListener(callback))
    }
}
