/*
 * Contract for one store code's purchase service: initialize before other calls and dispose when
 * replaced. Query calls answer through their own listener, while purchase results go to the
 * listener given to setPurchaseListener.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import android.app.Activity

import com.pridalio.android.gamebase.base.purchase.PurchasableConfiguration
import com.pridalio.android.gamebase.purchase.toastiap.model.PurchaseParams

/**
 * The purchase service of one store code.
 */
internal interface IapModule {
    val storeCode: String

    fun initialize()

    fun dispose()

    fun isInitialized(): Boolean

    fun setPurchaseListener(listener: PurchaseUpdateListener)

    fun queryProductDetails(activity: Activity?, listener: ProductDetailsListener)

    fun queryPurchases(activity: Activity?, configuration: PurchasableConfiguration, listener: PurchaseQueryListener)

    /**
     * Takes no listener, since its results arrive through the purchase listener.
     */
    fun launchPurchaseFlow(activity: Activity, params: PurchaseParams)

    fun queryPurchasesByStore(activity: Activity?, configuration: PurchasableConfiguration, listener: PurchaseQueryListener)

    fun querySubscriptions(activity: Activity?, includeExpiredSubscriptions: Boolean, listener: SubscriptionQueryListener)
}
