package com.pridalio.android.gamebase.purchase.toastiap.iap

/**
 * Thrown when a request reaches a module whose IapService has not been created.
 */
class GbIapServiceNotInitException(message: String) : Exception(message)
