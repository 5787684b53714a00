/*
 * Turns IAP library products, purchases and subscription statuses into the host's PurchasableItem,
 * PurchasableReceipt and PurchasableSubscriptionStatus values. Records that cannot be carried over
 * come back as null, so callers can drop them. A failed IapResult becomes a GamebaseException with
 * one fixed error code. The object holds no state of its own.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import com.cynovio.android.iap.IapProduct
import com.cynovio.android.iap.IapProductDetails
import com.cynovio.android.iap.IapPurchase
import com.cynovio.android.iap.IapResult
import com.cynovio.android.iap.IapSubscriptionStatus
import com.pridalio.android.gamebase.base.GamebaseError
import com.pridalio.android.gamebase.base.GamebaseException
import com.pridalio.android.gamebase.base.purchase.PurchasableItem
import com.pridalio.android.gamebase.base.purchase.PurchasableReceipt
import com.pridalio.android.gamebase.base.purchase.PurchasableSubscriptionStatus

/**
 * Converts the billing service's data into the host's purchase data.
 */
internal object ReceiptConverter {
    /**
     * Every failed IapResult maps to this single code, so the library's own code survives only
     * inside the message text.
     */
    private const val PURCHASE_FAILED = 4002

    /**
     * Null for a product that is not activated.
     */
    fun toItem(product: IapProduct): PurchasableItem? {
        if (!product.isActivated) {
            return null
        }
        // Only IapProductDetails carries price and currency; for any other IapProduct the safe
        // cast yields null, and both fields are passed as null.
        val details = product as? IapProductDetails
        return PurchasableItem(product.productSeq, product.productId, product.productType, details?.price, details?.currency)
    }

    /**
     * Null when the purchase lacks its paymentSeq or productId.
     */
    fun toReceipt(purchase: IapPurchase): PurchasableReceipt? {
        val paymentSeq = purchase.paymentSeq ?: return null
        val productId = purchase.productId ?: return null
        // gamebasePayload is looked up in the extras map under that key, so it is null when extras
        // are absent or hold no such entry.
        return PurchasableReceipt(
            paymentSeq,
            productId,
            purchase.productType,
            purchase.userId,
            purchase.purchaseTime,
            purchase.expiryTime,
            purchase.developerPayload,
            purchase.extras?.get("gamebasePayload")
        )
    }

    /**
     * Null when the status lacks its productId.
     */
    fun toSubscriptionStatus(status: IapSubscriptionStatus): PurchasableSubscriptionStatus? {
        val productId = status.productId ?: return null
        return PurchasableSubscriptionStatus(productId, status.paymentSeq, status.expiryTime, status.isExpired)
    }

    fun toGamebaseException(result: IapResult, domain: String): GamebaseException {
        // For a result with code 7 and message "x", the exception gets code 4002 and the appended
        // text "IapResult(7): x" under the given domain.
        return GamebaseError.newErrorWithAppendMessage(domain, PURCHASE_FAILED, "IapResult(${result.code}): ${result.message}")
    }
}
