// Stand-in for the host SDK that loads the purchase adapter: text helpers.
package com.pridalio.android.gamebase.base.text

import android.util.Log

object StringUtil {
    fun capitalize(text: String): String = text.replaceFirstChar { it.uppercaseChar() }

    fun getStackTraceString(throwable: Throwable): String = Log.getStackTraceString(throwable)
}
