// Stand-in for the host SDK that loads the purchase adapter: the purchase settings it hands to init.
package com.pridalio.android.gamebase.base.purchase

import android.app.Activity

data class GamebaseToastIapConfiguration(
    val activity: Activity,
    val appKey: String,
    val storeCode: String,
    val zone: String,
    val storeIdMap: Map<String, String>
) {
    fun toPurchaseInitSettings(): Map<String, Any> =
        mapOf("storeCode" to storeCode, "zone" to zone, "storeIdMap" to storeIdMap)
}
