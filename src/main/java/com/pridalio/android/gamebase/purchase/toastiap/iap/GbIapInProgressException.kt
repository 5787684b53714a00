package com.pridalio.android.gamebase.purchase.toastiap.iap

/**
 * Thrown when a purchase starts while another one is still waiting for its result.
 */
class GbIapInProgressException(message: String) : Exception(message)
