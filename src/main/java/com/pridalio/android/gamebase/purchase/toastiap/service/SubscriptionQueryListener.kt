/*
 * Single-method callback, usable as a Kotlin lambda, that receives a store code, an IapResult and
 * a status list that may be null.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import com.cynovio.android.iap.IapResult
import com.pridalio.android.gamebase.base.purchase.PurchasableSubscriptionStatus

internal fun interface SubscriptionQueryListener {
    fun onSubscriptionsQueried(storeCode: String, result: IapResult, statuses: List<PurchasableSubscriptionStatus>?)
}
