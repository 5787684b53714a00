/*
 * Callback for a product details query, returning the store code, the library's IapResult and the
 * subscription and in-app items as two lists, either of which may be null.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import com.cynovio.android.iap.IapResult
import com.pridalio.android.gamebase.base.purchase.PurchasableItem

internal fun interface ProductDetailsListener {
    fun onProductDetailsQueried(
        storeCode: String,
        result: IapResult,
        subscriptions: List<PurchasableItem>?,
        inAppProducts: List<PurchasableItem>?
    )
}
