/*
 * Holds the product id and two optional payloads for one purchase request. Instances come only
 * from Builder.build(), and the init block runs ValidationUtil.validate on productId for every
 * instance built.
 */
package com.pridalio.android.gamebase.purchase.toastiap.model

import com.pridalio.android.gamebase.base.ValidationUtil

class PurchaseParams private constructor(
    val productId: String,
    val gamebasePayload: String?,
    val developerPayload: String?
) {

    init {
        ValidationUtil.validate(productId, "productId")
    }

    /**
     * A data class, so equals, hashCode and copy cover the three pending values. productId keeps
     * its default unless setProductId is called, and build() passes it on unchanged to the init
     * check.
     */
    data class Builder(
        private var productId: String = "",
        private var gamebasePayload: String? = null,
        private var developerPayload: String? = null
    ) {
        fun setProductId(productId: String) = apply { this.productId = productId }
        fun setGamebasePayload(gamebasePayload: String?) = apply { this.gamebasePayload = gamebasePayload }
        fun setDeveloperPayload(developerPayload: String?) = apply { this.developerPayload = developerPayload }

        fun build(): PurchaseParams {
            return PurchaseParams(productId, gamebasePayload, developerPayload)
        }
    }
}
