// Stand-in for the host SDK that loads the purchase adapter: what every store adapter declares.
package com.pridalio.android.gamebase.base.purchase

interface Purchasable {
    val adapterVersion: String
}
