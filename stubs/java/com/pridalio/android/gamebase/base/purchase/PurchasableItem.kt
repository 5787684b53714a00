// Stand-in for the host SDK that loads the purchase adapter: a product the host can sell.
package com.pridalio.android.gamebase.base.purchase

data class PurchasableItem(
    val itemSeq: Long,
    val marketItemId: String,
    val productType: String,
    val price: Double?,
    val currency: String?
)
