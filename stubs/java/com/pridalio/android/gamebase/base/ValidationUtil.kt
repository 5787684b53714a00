// Stand-in for the host SDK that loads the purchase adapter: argument checks.
package com.pridalio.android.gamebase.base

object ValidationUtil {
    fun validate(value: String?, name: String) {
        require(!value.isNullOrBlank()) { "$name cannot be null or blank." }
    }
}
