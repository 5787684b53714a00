/*
 * Callback for a purchase query, returning the store code, the library's IapResult and the
 * converted receipts, which may be null.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import com.cynovio.android.iap.IapResult
import com.pridalio.android.gamebase.base.purchase.PurchasableReceipt

internal fun interface PurchaseQueryListener {
    fun onPurchasesQueried(storeCode: String, result: IapResult, purchases: List<PurchasableReceipt>?)
}
