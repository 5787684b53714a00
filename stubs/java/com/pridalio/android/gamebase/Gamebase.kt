// Stand-in for the host SDK that loads the purchase adapter: its version.
package com.pridalio.android.gamebase

object Gamebase {
    fun getSDKVersion(): String = "2.48.0"
}
