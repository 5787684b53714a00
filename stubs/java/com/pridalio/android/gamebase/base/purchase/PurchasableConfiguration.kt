// Stand-in for the host SDK that loads the purchase adapter: the options of a purchase query.
package com.pridalio.android.gamebase.base.purchase

data class PurchasableConfiguration(
    val isAllStores: Boolean = false,
    val isIncludeExpiredSubscriptions: Boolean = false
)
