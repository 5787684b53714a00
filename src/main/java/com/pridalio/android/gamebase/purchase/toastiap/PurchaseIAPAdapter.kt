/*
 * Adapts the GbIapDelegate in-app purchase service to the GamebaseToastPurchasable interface,
 * turning delegate results into receipts, item lists or GamebaseException values handed to
 * callbacks. init must run first: it checks that the store's adapter class is in the build, that
 * adapter versions match the SDK version, and that the store code is known and configured, then
 * initializes the delegate on the UI thread. Every request method reads initializeResult first and
 * stops with that error, so calls made before the delegate is ready fail at once. Product lookups
 * fill a shared itemSeq-to-market-id map that the itemSeq purchase reads, and an atomic flag
 * admits one purchase at a time.
 */
package com.pridalio.android.gamebase.purchase.toastiap

import android.app.Activity

import com.cynovio.android.iap.IapStoreCode
import com.pridalio.android.gamebase.Gamebase
import com.pridalio.android.gamebase.GamebaseCore
import com.pridalio.android.gamebase.reportInternalError
import com.pridalio.android.gamebase.reportInternalMessage
import com.pridalio.android.gamebase.base.GamebaseError
import com.pridalio.android.gamebase.base.GamebaseException
import com.pridalio.android.gamebase.base.util.ErrorUtil
import com.pridalio.android.gamebase.base.util.ReflectionUtil
import com.pridalio.android.gamebase.base.text.StringUtil
import com.pridalio.android.gamebase.base.log.Logger
import com.pridalio.android.gamebase.base.purchase.GamebaseToastIapConfiguration
import com.pridalio.android.gamebase.base.purchase.GamebaseToastPurchasable
import com.pridalio.android.gamebase.base.purchase.Purchasable
import com.pridalio.android.gamebase.base.purchase.PurchasableConfiguration
import com.pridalio.android.gamebase.base.purchase.PurchasableItem
import com.pridalio.android.gamebase.base.purchase.PurchasableReceipt
import com.pridalio.android.gamebase.base.purchase.PurchasableSubscriptionStatus
import com.pridalio.android.gamebase.purchase.toastiap.delegate.GbIapDelegate
import com.pridalio.android.gamebase.purchase.toastiap.model.PurchaseParams
import com.pridalio.android.gamebase.purchase.toastiap.iap.GbIapInProgressException
import com.pridalio.android.gamebase.purchase.toastiap.iap.GbIapServiceNotInitException
import com.pridalio.android.gamebase.purchase.toastiap.service.ReceiptConverter

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

class PurchaseIAPAdapter : GamebaseToastPurchasable {

    // Returns the stored init error, or an error while the IAP delegate is not initialized yet.
    internal var initializeResult: GamebaseException? = null
        get() {
            // A stored init failure wins over the readiness check, so its message reaches callers
            // unchanged.
            if (ErrorUtil.isError(field)) {
                return field
            }
            // Even with no stored error, callers get a 4001 error until the delegate reports
            // ready, for example while the runOnUiThread block in init has not run yet.
            if (!GbIapDelegate.isInitialized()) {
                return GamebaseError.newErrorWithAppendMessage(TAG, 4001, "IapDelegate.isInitialized() is false.")
            }
            return null
        }
        private set

    /**
     * Set before a purchase starts and cleared on every path that ends it: the delegate callback,
     * a caught exception or a product-id lookup error.
     */
    private val processingPurchase = AtomicBoolean(false)

    /**
     * Maps itemSeq to marketItemId; it is rebuilt on each successful requestProductDetails and
     * read by requestProductId as a cache.
     */
    private val itemSeqMap = ConcurrentHashMap<Long, String>()

    /**
     * For storeCode "GG" this yields the package "gg" and the class "Purchase" +
     * StringUtil.capitalize("gg") under com.pridalio.android.gamebase.purchase.
     */
    private fun getAdapterClassFullName(storeCode: String): String {
        // Lowercasing first means "GG", "gg" and "Gg" all resolve to the same package and class
        // name.
        val storeCodePackageName = storeCode.lowercase()
        val storeCodeClassName = "Purchase" + StringUtil.capitalize(storeCode.lowercase())
        return "com.pridalio.android.gamebase.purchase.$storeCodePackageName.$storeCodeClassName"
    }

    private fun isPurchaseAdapterIncludedInBuild(storeCode: String): Boolean {
        try {
            // Loading the class by name only tests presence; any class found counts as included.
            Class.forName(getAdapterClassFullName(storeCode))
        } catch (e: ClassNotFoundException) {
            return false
        }
        return true
    }

    private fun getAdapterVersionError(): GamebaseException? {
        // Every store code listed in IapStoreCode is checked, not only the configured one, so any
        // bundled adapter with a mismatched version fails init.
        val storeCodeList = ReflectionUtil.getStringsInClass(IapStoreCode::class.java.name, true)
        val gamebaseSdkVersion = Gamebase.getSDKVersion()

        storeCodeList.forEach { storeCode ->
            try {
                val storeCodeClassName = "Purchase" + StringUtil.capitalize(storeCode.lowercase())

                val classFullName = getAdapterClassFullName(storeCode)
                // Store adapters absent from the build throw ClassNotFoundException here and are
                // skipped by the catch below.
                val adapterClass = Class.forName(classFullName)
                // Reads the static INSTANCE field that a Kotlin object declaration generates, so
                // each adapter is expected to be a singleton implementing Purchasable.
                val adapterVersionField = adapterClass.getDeclaredField("INSTANCE").apply { isAccessible = true }
                val adapterInstance = adapterVersionField[null] as Purchasable
                val adapterVersion = adapterInstance.adapterVersion
                // Versions are compared ignoring case; the first mismatching adapter ends the loop
                // and its error is returned.
                if (!gamebaseSdkVersion.equals(adapterVersion, ignoreCase = true)) {
                    val detailMessage = "Gamebase.getSDKVersion(${gamebaseSdkVersion}) != $storeCodeClassName.getAdapterVersion(${adapterVersion})"
                    val gamebaseException = GamebaseError.newErrorWithAppendMessage(DOMAIN, 1, detailMessage)
                    Logger.w(TAG, detailMessage)
                    reportInternalMessage("Check Purchase Adapter Version(${storeCodeClassName})", detailMessage)
                    return gamebaseException
                }
            } catch (e: ClassNotFoundException) {
                // ignore
            }
        }

        // After the store adapters pass, this adapter's own built-in version must also equal the
        // SDK version.
        val currentPurchaseAdapterVersion =  "2.48.0"
        if (!gamebaseSdkVersion.equals(currentPurchaseAdapterVersion, ignoreCase = true)) {
            val detailMessage = "Gamebase.getSDKVersion(${gamebaseSdkVersion}) != PurchaseIAPAdapter(${currentPurchaseAdapterVersion})"
            val gamebaseException = GamebaseError.newErrorWithAppendMessage(DOMAIN, 1, detailMessage)
            Logger.w(TAG, detailMessage)
            reportInternalMessage("Check Purchase Adapter Version(PurchaseIAPAdapter)", detailMessage)
            return gamebaseException
        }

        return null
    }


    private fun handleInitError(errorMsg: String, gbIapConfiguration: GamebaseToastIapConfiguration) {
        Logger.e(TAG, errorMsg)
        // Stores the failure for the initializeResult getter, so every later request reports this
        // 4001 error even though init itself returns null.
        initializeResult = GamebaseError.newErrorWithAppendMessage(DOMAIN, 4001, errorMsg)
        GamebaseCore.getInstance().getInternalReport()?.setPurchaseInitInfo(
            gbIapConfiguration.appKey,
            gbIapConfiguration.toPurchaseInitSettings(),
            errorMsg
        )
    }

    override fun init(gbIapConfiguration: GamebaseToastIapConfiguration): GamebaseException? {
        Logger.d(TAG, "init($gbIapConfiguration)")
        val storeCode = gbIapConfiguration.storeCode

        // The checks run in a fixed order and the first failing one decides the outcome; the
        // delegate is initialized only when all pass.
        if (!isPurchaseAdapterIncludedInBuild(storeCode)) {
            val errorMsg = "Please check correct Gamebase IAP adapter (gamebase-adapter-purchase-) " +
                    "for $storeCode is included in the build.gradle."
            handleInitError(errorMsg, gbIapConfiguration)
            return null
        }

        val adapterVersionError = getAdapterVersionError()
        // Unlike the other checks, a version mismatch is returned to the caller and not stored in
        // initializeResult.
        if (adapterVersionError != null) {
            return adapterVersionError
        }

        // Matching against the IapStoreCode constants is exact, so letter case matters here,
        // unlike the adapter class lookup above.
        if (!isAvailableStore(storeCode)) {
            val errorMsg =
                "The storeCode($storeCode) module is not supported by nhn cloud." +
                        "Available Store codes are ${ReflectionUtil.getStringsInClass(IapStoreCode::class.java.name, true)}"
            handleInitError(errorMsg, gbIapConfiguration)
            return null
        }

        // The store code must also have an id configured in storeIdMap, taken from the console
        // settings.
        if (!gbIapConfiguration.storeIdMap.containsKey(storeCode)) {
            val errorMsg =
                "The storeCode($storeCode) is not defined in Gamebase IAP Console. Please refer to console guide. https://docs.example/en/Game/Gamebase/en/oper-purchase/"
            handleInitError(errorMsg, gbIapConfiguration)
            return null
        }

        // Clears any init details left by an earlier failed attempt before trying again.
        GamebaseCore.getInstance().getInternalReport()?.setPurchaseInitInfo(null, null, null)
        // Initialization runs on the UI thread, so init can return null before it finishes; until
        // then the initializeResult getter reports the delegate as not initialized.
        gbIapConfiguration.activity.runOnUiThread {
            Logger.v(TAG, "GbIapDelegate.initialize()")
            try {
                GbIapDelegate.initialize(gbIapConfiguration)
                // Clears any error stored by a previous init call so the getter falls through to
                // the delegate's own readiness check.
                initializeResult = null
            } catch (e: Exception) {
                e.printStackTrace()
                // An empty app key is reported with its own message; any other exception is
                // reported with its message and stack trace.
                val errorMsg = if (gbIapConfiguration.appKey.isEmpty()) {
                    "The app key of the IAP is empty.\nThis is not a normal situation."
                } else {
                    "Exception from GbIapDelegate.initialize().\n" +
                            "Error Message : ${e.message}\nStack Trace : ${StringUtil.getStackTraceString(e)}"
                }
                Logger.e(TAG, errorMsg)
                val initializeError = GamebaseError.newErrorWithAppendMessage(DOMAIN, 4001, errorMsg, e)
                initializeResult = initializeError
                reportInternalError("PurchaseIAPAdapter.init()", errorMsg, initializeError)
            }
        }

        return null
    }

    /**
     * Re-reads the IapStoreCode constants on each call; nothing is cached.
     */
    private fun isAvailableStore(storeCode: String): Boolean {
        return ReflectionUtil.getStringsInClass(IapStoreCode::class.java.name, true).contains(storeCode)
    }

    private fun isProcessingPurchase(): Boolean {
        return processingPurchase.get()
    }

    private fun setProcessingPurchase(processing: Boolean) {
        processingPurchase.set(processing)
    }

    /**
     * Resolves itemSeq to a store product id, first from itemSeqMap and otherwise by fetching
     * product details, which also refreshes the map. The callback gets a non-null id only when the
     * error is null.
     */
    private fun requestProductId(
        activity: Activity,
        storeCode: String,
        itemSeq: Long,
        itemSeqMap: Map<Long, String>,
        callback: (String?, GamebaseException?) -> Unit
    ) {
        Logger.v(TAG, "requestProductId($storeCode, $itemSeq)")

        val error = initializeResult
        if (error != null) {
            callback(null, error)
            return
        }

        var productId: String? = null

        // itemSeq values below 1 are rejected with error 3 before any lookup, e.g. itemSeq 0 never
        // reaches the delegate.
        if (itemSeq < 1) {
            val message = "productId == isNullOrBlank(), itemSeq < 1"
            val gamebaseException =
                GamebaseError.newErrorWithAppendMessage(
                    DOMAIN,
                    3,
                    message
                )
            callback(productId, gamebaseException)
        } else {
            productId = itemSeqMap[itemSeq]
            // A cache hit answers at once and skips the network request.
            productId?.let {
                callback(it, null)
                return
            }

            try {
                // requestProductDetails repeats the init check and, on success, repopulates
                // itemSeqMap before this callback runs.
                requestProductDetails(activity, storeCode) { inAppProducts, subscriptionProducts, gamebaseException ->
                    if (gamebaseException != null) {
                        callback(null, gamebaseException)
                    } else {
                        // In-app items are searched before subscriptions, so an itemSeq present in
                        // both lists yields the in-app marketItemId.
                        val marketItemId = (inAppProducts.orEmpty() + subscriptionProducts.orEmpty())
                            .firstOrNull { it.itemSeq == itemSeq }
                            ?.marketItemId
                        // A missing item or a blank marketItemId both give error 3 with the
                        // itemSeq in the message.
                        if (marketItemId.isNullOrBlank()) {
                            callback(
                                null,
                                GamebaseError.newErrorWithAppendMessage(
                                    DOMAIN,
                                    3,
                                    "productId == isNullOrBlank(), itemSeq($itemSeq)"
                                )
                            )
                        } else {
                            callback(marketItemId, null)
                        }
                    }
                }
            } catch (e: GbIapServiceNotInitException) {
                callback(productId, createGbIapServiceNotInitGamebaseError(e))
            }
        }
    }

    private fun createGbIapServiceNotInitGamebaseError(e: GbIapServiceNotInitException): GamebaseException {
        return GamebaseError.newError(DOMAIN, 4001, e)
    }

    /**
     * Buys by itemSeq: takes the purchase slot, resolves the product id through requestProductId,
     * then starts the delegate purchase with the payload serialized to a string.
     */
    override fun purchase(
        activity: Activity,
        storeCode: String,
        itemSeq: Long,
        gamebasePayload: JSONObject,
        callback: (PurchasableReceipt?, GamebaseException?) -> Unit
    ) {
        Logger.d(TAG, "purchase($storeCode, $itemSeq)")

        val error = initializeResult
        if (error != null) {
            callback(null, error)
            return
        }

        // A second call while one is in flight gets error 4003 and leaves the flag set for the
        // running purchase.
        if (isProcessingPurchase()) {
            val errorMsg = "Not finished previous purchasing yet."
            Logger.w(TAG, errorMsg)
            callback(null, GamebaseError.newError(DOMAIN, 4003))
            return
        } else {
            setProcessingPurchase(true)
        }

        try {
            requestProductId(activity, storeCode, itemSeq, itemSeqMap) { productId, gamebaseException ->
                if (gamebaseException == null) {
                    // productId!! relies on requestProductId passing a non-null id whenever the
                    // error is null.
                    val purchaseParams = PurchaseParams.Builder()
                        .setProductId(productId!!)
                        .setGamebasePayload(gamebasePayload.toString())
                        .build()
                    try {
                        GbIapDelegate.purchase(activity, storeCode, purchaseParams) { resultStoreCode, result, receipt ->
                            setProcessingPurchase(false)
                            if (result.isSuccess) {
                                Logger.d(TAG, "purchase.onPurchaseResponse() is succeeded : $resultStoreCode, $receipt")
                                callback(receipt, null)
                            } else {
                                val gamebaseError = ReceiptConverter.toGamebaseException(result, DOMAIN)
                                Logger.w(TAG, "purchase.onPurchaseResponse() is failed : $gamebaseError")
                                callback(null, gamebaseError)
                            }
                        }
                    } catch (e: GbIapInProgressException) {
                        // The delegate can itself refuse because a purchase is in progress; this
                        // maps that to the same 4003 error as the local check.
                        setProcessingPurchase(false)
                        callback(null, GamebaseError.newError(DOMAIN, 4003, e))
                    } catch (e: GbIapServiceNotInitException) {
                        setProcessingPurchase(false)
                        callback(null, createGbIapServiceNotInitGamebaseError(e))
                    }
                } else {
                    // A lookup failure ends the purchase, so the slot must be released here or
                    // every later purchase would get 4003.
                    setProcessingPurchase(false)
                    callback(null, gamebaseException)
                }
            }
        } catch (e: GbIapServiceNotInitException) {
            // Covers the delegate refusing synchronously before requestProductId's own callback
            // runs.
            setProcessingPurchase(false)
            callback(null, createGbIapServiceNotInitGamebaseError(e))
        }
    }

    /**
     * Fetches the delegate's activated purchases for the store and passes them through unchanged
     * on success; failures become GamebaseException through ReceiptConverter.
     */
    override fun requestActivatedPurchases(
        activity: Activity,
        storeCode: String,
        purchasableConfiguration: PurchasableConfiguration,
        callback: (List<PurchasableReceipt>?, GamebaseException?) -> Unit
    ) {
        Logger.d(TAG, "requestActivatedPurchases($storeCode)")

        val error = initializeResult
        if (error != null) {
            callback(null, error)
            return
        }

        try {
            GbIapDelegate.getActivatedPurchases(
                activity,
                storeCode,
                purchasableConfiguration
            ) { resultStoreCode, result, activatedPurchases ->
                if (result.isSuccess) {
                    Logger.d(
                        TAG, "requestActivatedPurchases.onPurchasesResponse() " +
                                "is succeeded : $resultStoreCode, $activatedPurchases"
                    )
                    callback(activatedPurchases, null)
                } else {
                    // Result failures are converted with this adapter's DOMAIN; only
                    // GbIapServiceNotInitException is caught, mapped to error 4001.
                    val gamebaseException = ReceiptConverter.toGamebaseException(result, DOMAIN)
                    Logger.w(
                        TAG,
                        "requestActivatedPurchases.onPurchasesResponse() is failed : $gamebaseException"
                    )
                    callback(null, gamebaseException)
                }
            }
        } catch (e: GbIapServiceNotInitException) {
            callback(null, createGbIapServiceNotInitGamebaseError(e))
        }
    }

    /**
     * The activity may be null here and is passed to the delegate as is; results are handled as in
     * requestActivatedPurchases.
     */
    override fun requestConsumablePurchases(
        activity: Activity?,
        storeCode: String,
        purchasableConfiguration: PurchasableConfiguration,
        callback: (List<PurchasableReceipt>?, GamebaseException?) -> Unit
    ) {
        Logger.d(TAG, "requestConsumablePurchases($storeCode)")

        val error = initializeResult
        if (error != null) {
            callback(null, error)
            return
        }

        try {
            GbIapDelegate.getConsumablePurchases(
                activity,
                storeCode,
                purchasableConfiguration
            ) { resultStoreCode, result, purchases ->
                if (result.isSuccess) {
                    Logger.d(
                        TAG, "requestConsumablePurchases.onPurchasesResponse() " +
                                "is succeeded : $resultStoreCode, $purchases"
                    )
                    callback(purchases, null)
                } else {
                    val gamebaseException = ReceiptConverter.toGamebaseException(result, DOMAIN)
                    Logger.w(
                        TAG,
                        "requestConsumablePurchases.onPurchasesResponse() is failed : $gamebaseException"
                    )
                    callback(null, gamebaseException)
                }
            }
        } catch (e: GbIapServiceNotInitException) {
            callback(null, createGbIapServiceNotInitGamebaseError(e))
        }
    }

    /**
     * Besides returning both product lists, a successful response rebuilds itemSeqMap, which
     * requestProductId reads.
     */
    override fun requestProductDetails(
        activity: Activity,
        storeCode: String,
        callback: (List<PurchasableItem>?, List<PurchasableItem>?, GamebaseException?) -> Unit
    ) {
        Logger.d(TAG, "requestProductDetails($storeCode)")

        val error = initializeResult
        if (error != null) {
            callback(null, null, error)
            return
        }

        try {
            GbIapDelegate.getProductDetails(activity, storeCode) { resultStoreCode, result, inAppProducts, subscriptionProducts ->
                if (result.isSuccess) {
                    Logger.d(
                        TAG, "requestProductDetails.onProductDetailsResponse() " +
                                "is succeeded : $resultStoreCode, $inAppProducts, $subscriptionProducts"
                    )

                    // Clearing first drops ids of items no longer returned, so the map reflects
                    // only the latest response.
                    itemSeqMap.clear()

                    inAppProducts?.forEach { inAppProduct ->
                        itemSeqMap[inAppProduct.itemSeq] = inAppProduct.marketItemId
                    }
                    // Subscriptions are written after in-app items, so a shared itemSeq keeps the
                    // subscription's marketItemId in the map.
                    subscriptionProducts?.forEach { subscriptionProduct ->
                        itemSeqMap[subscriptionProduct.itemSeq] = subscriptionProduct.marketItemId
                    }

                    callback(inAppProducts, subscriptionProducts, null)
                } else {
                    val gamebaseException = ReceiptConverter.toGamebaseException(result, DOMAIN)
                    Logger.w(
                        TAG,
                        "requestProductDetails.onProductDetailsResponse() is failed : $gamebaseException"
                    )
                    callback(null, null, gamebaseException)
                }
            }
        } catch (e: GbIapServiceNotInitException) {
            callback(null, null, createGbIapServiceNotInitGamebaseError(e))
        }
    }

    override fun requestSubscriptionsStatus(
        activity: Activity,
        storeCode: String,
        purchasableConfiguration: PurchasableConfiguration,
        callback: (List<PurchasableSubscriptionStatus>?, GamebaseException?) -> Unit
    ) {
        // Only the expired-subscriptions flag is taken from the configuration and passed to the
        // delegate.
        val isIncludeExpiredSubscriptions = purchasableConfiguration.isIncludeExpiredSubscriptions
        Logger.d(
            TAG,
            "requestSubscriptionsStatus($storeCode, $isIncludeExpiredSubscriptions)"
        )

        val error = initializeResult
        if (error != null) {
            callback(null, error)
            return
        }

        try {
            GbIapDelegate.getSubscriptionsStatus(
                activity,
                storeCode,
                isIncludeExpiredSubscriptions
            ) { resultStoreCode, result, subscriptionsStatus ->
                if (result.isSuccess) {
                    Logger.d(
                        TAG, "requestSubscriptionsStatus.onSubscriptionsStatusResponse() " +
                                "is succeeded : $resultStoreCode, $subscriptionsStatus"
                    )
                    callback(subscriptionsStatus, null)
                } else {
                    val gamebaseException = ReceiptConverter.toGamebaseException(result, DOMAIN)
                    Logger.w(
                        TAG, "requestSubscriptionsStatus" +
                                ".onSubscriptionsStatusResponse() is failed : $gamebaseException"
                    )
                    callback(null, gamebaseException)
                }
            }
        } catch (e: GbIapServiceNotInitException) {
            callback(null, createGbIapServiceNotInitGamebaseError(e))
        }
    }

    /**
     * Buys by market item id directly, so no product lookup is needed; the same single-purchase
     * flag and error mapping apply as in the itemSeq purchase.
     */
    override fun purchase(
        activity: Activity,
        storeCode: String,
        marketItemId: String,
        gamebaseProductId: String,
        gamebasePayload: JSONObject,
        developerPayload: String?,
        callback: (PurchasableReceipt?, GamebaseException?) -> Unit
    ) {
        Logger.d(
            TAG,
            "purchase($storeCode, $gamebaseProductId, $developerPayload)"
        )

        val error = initializeResult
        if (error != null) {
            callback(null, error)
            return
        }

        if (isProcessingPurchase()) {
            val errorMsg = "Not finished previous purchasing yet."
            Logger.w(TAG, errorMsg)
            callback(null, GamebaseError.newError(DOMAIN, 4003))
            return
        } else {
            setProcessingPurchase(true)
        }

        // JSONObject.put changes the caller's object, adding or replacing the gamebaseProductId
        // key before it is serialized.
        gamebasePayload.put("gamebaseProductId", gamebaseProductId)

        val purchaseParams = PurchaseParams.Builder()
            .setProductId(marketItemId)
            .setGamebasePayload(gamebasePayload.toString())
            .setDeveloperPayload(developerPayload)
            .build()

        try {
            // Any exception from the delegate other than the two caught below propagates and
            // leaves the purchase flag set.
            GbIapDelegate.purchase(activity, storeCode, purchaseParams) { resultStoreCode, result, receipt ->
                setProcessingPurchase(false)
                if (result.isSuccess) {
                    Logger.d(TAG, "purchase.onPurchaseResponse() is succeeded : $resultStoreCode, $receipt")
                    callback(receipt, null)
                } else {
                    val gamebaseException = ReceiptConverter.toGamebaseException(result, DOMAIN)
                    Logger.w(TAG, "purchase.onPurchaseResponse() is failed : $gamebaseException")
                    callback(null, gamebaseException)
                }
            }
        } catch (e: GbIapInProgressException) {
            setProcessingPurchase(false)
            callback(null, GamebaseError.newError(DOMAIN, 4003, e))
        } catch (e: GbIapServiceNotInitException) {
            setProcessingPurchase(false)
            callback(null, createGbIapServiceNotInitGamebaseError(e))
        }
    }

    /**
     * TAG labels log lines; DOMAIN is the domain of every GamebaseException this adapter creates.
     */
    companion object {
        private const val TAG = "PurchaseIAPAdapter"
        private const val DOMAIN = "com.pridalio.android.gamebase.purchase.toastiap.PurchaseIAPAdapter"
    }
}
