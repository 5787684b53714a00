// Stand-in for the host SDK that loads the purchase adapter: error checks.
package com.pridalio.android.gamebase.base.util

object ErrorUtil {
    fun isError(exception: Exception?): Boolean = exception != null
}
