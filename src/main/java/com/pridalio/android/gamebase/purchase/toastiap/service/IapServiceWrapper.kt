/*
 * Thin adapter over IapService: each method forwards its arguments unchanged, passing Kotlin
 * function types where the service takes listeners, and by-store queries map to activated
 * purchases while plain ones map to consumable purchases.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import android.app.Activity

import com.cynovio.android.iap.IapProduct
import com.cynovio.android.iap.IapProductDetails
import com.cynovio.android.iap.IapPurchase
import com.cynovio.android.iap.IapPurchaseFlowParams
import com.cynovio.android.iap.IapQueryPurchasesParams
import com.cynovio.android.iap.IapResult
import com.cynovio.android.iap.IapService
import com.cynovio.android.iap.IapSubscriptionStatus

/**
 * Forwards each call of the module to the billing service, with Kotlin callbacks.
 */
internal class IapServiceWrapper(private val service: IapService) {

    fun setUserId(userId: String?) {
        // Forwards null unchanged to the service.
        service.setUserId(userId)
    }

    /**
     * Starts the setup of the service; the listener gets its result.
     */
    fun setSetupListener(listener: (IapResult) -> Unit) {
        // Calls startSetup each time, and the listener gets that setup's result.
        service.startSetup(listener)
    }

    fun dispose() {
        service.dispose()
    }

    fun queryProductDetails(
        activity: Activity?,
        listener: (IapResult, MutableList<IapProductDetails>?, MutableList<IapProduct>?) -> Unit
    ) {
        // The listener gets the result, then the product details, then a list of IapProduct, in
        // that order.
        service.queryProductDetails(activity, listener)
    }

    fun launchPurchaseFlow(activity: Activity, params: IapPurchaseFlowParams) {
        service.launchPurchaseFlow(activity, params)
    }

    /**
     * The activated purchases of the service.
     */
    fun queryPurchasesByStore(
        activity: Activity?,
        params: IapQueryPurchasesParams,
        listener: (IapResult, MutableList<IapPurchase>?) -> Unit
    ) {
        service.queryActivatedPurchases(activity, params, listener)
    }

    /**
     * The unconsumed consumable purchases of the service.
     */
    fun queryPurchases(
        activity: Activity?,
        params: IapQueryPurchasesParams,
        listener: (IapResult, MutableList<IapPurchase>?) -> Unit
    ) {
        service.queryConsumablePurchases(activity, params, listener)
    }

    fun querySubscriptions(
        activity: Activity?,
        includeExpiredSubscriptions: Boolean,
        listener: (IapResult, MutableList<IapSubscriptionStatus>?) -> Unit
    ) {
        service.querySubscriptionsStatus(activity, includeExpiredSubscriptions, listener)
    }
}
