// Stand-in for the host SDK that loads the purchase adapter: its core and the internal report it keeps.
package com.pridalio.android.gamebase

import com.pridalio.android.gamebase.base.log.Logger

class GamebaseCore private constructor() {
    private val internalReport = InternalReport()

    fun getInternalReport(): InternalReport = internalReport

    companion object {
        private val instance = GamebaseCore()

        @JvmStatic
        fun getInstance(): GamebaseCore = instance
    }
}

/**
 * Keeps the last purchase init info and every internal message the adapters report.
 */
class InternalReport {
    var purchaseInitInfo: Triple<String?, Map<String, Any>?, String?>? = null
        private set
    val messages = mutableListOf<String>()

    fun setPurchaseInitInfo(appKey: String?, settings: Map<String, Any>?, errorMessage: String?) {
        purchaseInitInfo = Triple(appKey, settings, errorMessage)
    }

    internal fun add(name: String, message: String) {
        messages.add("$name: $message")
    }
}

fun reportInternalError(name: String, message: String, exception: Exception?) {
    Logger.e("InternalReport", "$name: $message ($exception)")
    GamebaseCore.getInstance().getInternalReport().add(name, message)
}

fun reportInternalMessage(name: String, message: String) {
    Logger.d("InternalReport", "$name: $message")
    GamebaseCore.getInstance().getInternalReport().add(name, message)
}
