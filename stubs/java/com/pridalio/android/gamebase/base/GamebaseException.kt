// Stand-in for the host SDK that loads the purchase adapter: its error type.
package com.pridalio.android.gamebase.base

class GamebaseException(
    val domain: String,
    val code: Int,
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause) {
    override fun toString(): String = "GamebaseException(domain=$domain, code=$code, message=$message)"
}
