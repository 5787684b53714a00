// Stand-in for the host's Google Play store adapter: only its presence and version are read.
package com.pridalio.android.gamebase.purchase.gg

import com.pridalio.android.gamebase.base.purchase.Purchasable

object PurchaseGg : Purchasable {
    override val adapterVersion = "2.48.0"
}
