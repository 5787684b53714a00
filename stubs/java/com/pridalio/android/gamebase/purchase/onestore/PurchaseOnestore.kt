// Stand-in for the host's ONE store adapter: only its presence and version are read.
package com.pridalio.android.gamebase.purchase.onestore

import com.pridalio.android.gamebase.base.purchase.Purchasable

object PurchaseOnestore : Purchasable {
    override val adapterVersion = "2.48.0"
}
