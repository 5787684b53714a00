// Stand-in for the host SDK that loads the purchase adapter: the state of a subscription.
package com.pridalio.android.gamebase.base.purchase

data class PurchasableSubscriptionStatus(
    val marketItemId: String,
    val paymentSeq: String?,
    val expiryTime: Long,
    val isExpired: Boolean
)
