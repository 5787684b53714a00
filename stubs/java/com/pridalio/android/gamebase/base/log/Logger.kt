// Stand-in for the host SDK that loads the purchase adapter: its log, written through android.util.Log.
package com.pridalio.android.gamebase.base.log

import android.util.Log

object Logger {
    fun v(tag: String, message: String) = Log.v(tag, message)
    fun d(tag: String, message: String) = Log.d(tag, message)
    fun w(tag: String, message: String) = Log.w(tag, message)
    fun e(tag: String, message: String) = Log.e(tag, message)
}
