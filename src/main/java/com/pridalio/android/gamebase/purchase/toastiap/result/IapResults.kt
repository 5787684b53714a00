/*
 * Factory for failed IapResults raised by the adapter itself, with fixed codes 101, 102 and 103
 * for invalid parameter, not supported and not available.
 */
package com.pridalio.android.gamebase.purchase.toastiap.result

import com.cynovio.android.iap.IapResult

/**
 * Failed IapResults made by the adapter itself, each with its own code.
 */
internal object IapResults {
    const val INVALID_PARAMETER = 101
    const val NOT_SUPPORTED = 102
    const val NOT_AVAILABLE = 103

    fun invalidParameter(message: String) = IapResult(INVALID_PARAMETER, message)

    fun notSupported(message: String) = IapResult(NOT_SUPPORTED, message)

    fun notAvailable() = IapResult(NOT_AVAILABLE, "No In-app purchase module is available for this store.")
}
