// Stand-in for the host SDK that loads the purchase adapter: its error codes and their messages.
package com.pridalio.android.gamebase.base

object GamebaseError {
    private val messages = mapOf(
        1 to "The versions of the SDK and its adapters differ.",
        3 to "Invalid parameter.",
        4001 to "The purchase module is not initialized.",
        4002 to "The purchase failed.",
        4003 to "The previous purchase has not finished yet."
    )

    fun newError(domain: String, code: Int, cause: Throwable? = null): GamebaseException =
        GamebaseException(domain, code, messages[code] ?: "Unknown error($code).", cause)

    fun newErrorWithAppendMessage(domain: String, code: Int, message: String, cause: Throwable? = null): GamebaseException =
        GamebaseException(domain, code, (messages[code] ?: "Unknown error($code).") + " " + message, cause)
}
