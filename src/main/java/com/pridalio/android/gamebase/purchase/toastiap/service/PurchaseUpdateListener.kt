/*
 * Callback that receives all purchase results of one store in a single call.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import com.pridalio.android.gamebase.purchase.toastiap.model.PurchaseResult

internal fun interface PurchaseUpdateListener {
    fun onPurchasesUpdated(storeCode: String, results: List<PurchaseResult>)
}
