// Stand-in for the host SDK that loads the purchase adapter: the receipt of a paid purchase.
package com.pridalio.android.gamebase.base.purchase

data class PurchasableReceipt(
    val paymentSeq: String,
    val marketItemId: String,
    val productType: String,
    val userId: String?,
    val purchaseTime: Long,
    val expiryTime: Long,
    val developerPayload: String?,
    val gamebasePayload: String?
)
