package com.pridalio.android.gamebase.purchase.toastiap.model

import com.cynovio.android.iap.IapResult
import com.pridalio.android.gamebase.base.purchase.PurchasableReceipt

/**
 * One result of a purchase flow, with the receipt of a paid purchase.
 */
data class PurchaseResult(val result: IapResult, val receipt: PurchasableReceipt?)
