// Stand-in for the host SDK that loads the purchase adapter: text helpers.
package com.pridalio.android.gamebase.base.text

import java.io.PrintWriter
import java.io.StringWriter

object StringUtil {
    fun capitalize(text: String): String = text.replaceFirstChar { it.uppercaseChar() }

    fun getStackTraceString(throwable: Throwable): String =
        StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
}
