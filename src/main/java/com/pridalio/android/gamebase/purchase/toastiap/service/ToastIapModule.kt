/*
 * Adapts one store's in-app purchase service to the IapModule interface. initialize() builds the
 * service from appKey, storeCode and serviceZone, wraps it in IapServiceWrapper and registers a
 * local broadcast receiver for user id changes. dispose() undoes both, and every service call goes
 * through requireServiceWrapper(), which throws until initialize has run. Query answers come back
 * through service callbacks and are converted by ReceiptConverter in companion helpers before
 * reaching the caller's listener. Purchase outcomes arrive only through purchasesUpdatedListener
 * and go to the listener from setPurchaseListener. The store code steers behaviour: GG may work
 * without an Activity and alone supports subscriptions, and ONESTORE shows a dialog on result code
 * 302.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

import com.cynovio.android.LocalBroadcastManager
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.ServiceZone
import com.cynovio.android.iap.IapConfiguration
import com.cynovio.android.iap.IapLog
import com.cynovio.android.iap.IapProduct
import com.cynovio.android.iap.IapProductDetails
import com.cynovio.android.iap.IapPurchase
import com.cynovio.android.iap.IapPurchaseFlowParams
import com.cynovio.android.iap.IapPurchaseResult
import com.cynovio.android.iap.IapQueryPurchasesParams
import com.cynovio.android.iap.IapResult
import com.cynovio.android.iap.IapService
import com.cynovio.android.iap.IapServices
import com.cynovio.android.iap.IapSubscriptionStatus
import com.cynovio.android.util.UiThreadHelper
import com.cynovio.android.util.Validate
import com.pridalio.android.gamebase.base.purchase.PurchasableConfiguration
import com.pridalio.android.gamebase.base.purchase.PurchasableItem
import com.pridalio.android.gamebase.base.purchase.PurchasableReceipt
import com.pridalio.android.gamebase.base.purchase.PurchasableSubscriptionStatus
import com.pridalio.android.gamebase.purchase.toastiap.result.IapResults
import com.pridalio.android.gamebase.purchase.toastiap.dialog.DialogHelper
import com.pridalio.android.gamebase.purchase.toastiap.iap.GbIapServiceNotInitException
import com.pridalio.android.gamebase.purchase.toastiap.model.PurchaseParams
import com.pridalio.android.gamebase.purchase.toastiap.model.PurchaseResult

internal class ToastIapModule(
    context: Context,
    val appKey: String,
    override val storeCode: String,
    val serviceZone: String
) : IapModule {

    /**
     * The application context is what the service configuration and the receiver registration use,
     * so neither holds the context that was passed in.
     */
    private val appContext = context.applicationContext
    /**
     * Non-null only between initialize and dispose. initialize refuses to run while it is set, and
     * requireServiceWrapper throws while it is null.
     */
    private var serviceWrapper: IapServiceWrapper? = null
    /**
     * Set at the end of initialize, before the setup listener reports, so a failed setup still
     * leaves it true.
     */
    private var initialized = false
    /**
     * Last Activity given to launchPurchaseFlow. onPurchasesUpdated shows the ONESTORE dialog on
     * it, skipping the dialog when it is null or finishing.
     */
    private var currentActivity: Activity? = null
    private var listener: PurchaseUpdateListener? = null

    /**
     * Created once per instance and handed to IapConfiguration in initialize, so every purchase
     * update from the service reaches onPurchasesUpdated with this module's storeCode.
     */
    private val purchasesUpdatedListener =
        IapService.PurchasesUpdatedListener { results ->
            onPurchasesUpdated(storeCode, this, results)
        }

    /**
     * Built with this module and registered for the user id change action in initialize, then
     * unregistered in dispose.
     */
    private val userIdReceiver: BroadcastReceiver = UserIdReceiver(storeCode, this)

    /**
     * Throws before initialize has run and after dispose has cleared the wrapper. The user id is
     * re-read from CynoVioSdk on every call, so each request carries the current user even if no
     * change broadcast arrived.
     */
    @Synchronized
    @Throws(GbIapServiceNotInitException::class)
    fun requireServiceWrapper(): IapServiceWrapper {
        val service = serviceWrapper

        if (service == null) {
            throw GbIapServiceNotInitException("The IapService is not valid. You must activate the service by calling GbIapModule.initialize().")
        } else {
            // UserId를 설정한다.
            service.setUserId(CynoVioSdk.getUserId())
            return service
        }
    }

    @Synchronized
    override fun isInitialized(): Boolean {
        return initialized
    }

    @Synchronized
    override fun initialize() {
        IapLog.i("GbIapModuleImpl", "Initialize the TOAST In-app purchase service ($storeCode).")
        Validate.runningOnUiThread("ToastIapModule#initialize() method should be called from the UI thread")

        // A second initialize without a dispose in between throws here, before a new service is
        // built or the receiver is registered again. After dispose the wrapper is null and
        // initialize can run again.
        if (serviceWrapper != null) {
            throw IllegalStateException("_service is already created.")
        }

        // Initialize the IAP service.
        val serviceZone = serviceZone.toServiceZone()
        // The purchasesUpdatedListener set here is the only route by which purchase flow results
        // come back to this module.
        val configuration = IapConfiguration.newBuilder(appContext)
            .setAppKey(appKey)
            .setStoreCode(storeCode)
            .setServiceZone(serviceZone)
            .setPurchasesUpdatedListener(purchasesUpdatedListener)
            .build()
        val service = IapServiceWrapper(IapServices.newService(configuration))
        // Seeds the user id now. requireServiceWrapper sets it again before each later call.
        service.setUserId(CynoVioSdk.getUserId())

        // userId를 갱신하기 위해 receiver 를 등록한다.
        val intentFilter = IntentFilter("com.pridalio.core.USER_ID_CHANGED")
        LocalBroadcastManager.getInstance(appContext).registerReceiver(userIdReceiver, intentFilter)

        // The setup callback only logs through onSetupFinished. It changes neither initialized nor
        // the wrapper, so a failed setup is visible only in the log.
        service.setSetupListener { result ->
            onSetupFinished(this, result)
        }

        // Published last, so requireServiceWrapper keeps throwing until every step above has
        // finished.
        serviceWrapper = service
        initialized = true
    }

    @Synchronized
    override fun dispose() {
        IapLog.i("GbIapModuleImpl", "Dispose the In-app purchase service. ($storeCode).")
        Validate.runningOnUiThread("GbIapModule#dispose() method should be called from the UI thread")

        // UserId 갱신을 위한 receiver 삭제
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(userIdReceiver)
        // Purchase updates that reach onPurchasesUpdated after this point find no listener and are
        // dropped.
        listener = null
        // Does nothing when no wrapper exists. Otherwise it disposes the wrapper and clears it so
        // a later initialize can build a new one.
        serviceWrapper?.let {
            it.dispose()
            serviceWrapper = null
        }
    }

    override fun setPurchaseListener(listener: PurchaseUpdateListener) {
        this.listener = listener
    }

    @Throws(GbIapServiceNotInitException::class)
    override fun queryProductDetails(activity: Activity?, listener: ProductDetailsListener) {
        // This error is delivered by a direct call on the calling thread, unlike the early answers
        // in queryPurchasesByStore and querySubscriptions, which go through UiThreadHelper.
        if (isActivityMissing(activity)) {
            val error = IapResults.invalidParameter("Activity cannot be null.")
            listener.onProductDetailsQueried(storeCode, error, null, null)
            return
        }

        // requireServiceWrapper can still throw here after the Activity check has passed.
        requireServiceWrapper().queryProductDetails(activity) { iapResult, subscriptions, inapps ->
            dispatchProductDetails(listener, this, activity, iapResult, subscriptions, inapps)
        }
    }

    /**
     * Compares the store case-insensitively. Store "gg" or "GG" with a null Activity returns
     * false, while "ONESTORE" with a null Activity returns true.
     */
    private fun isActivityMissing(activity: Activity?): Boolean {
        // GG 플랫폼의 경우 Activity 가 필요하지 않다.
        return (activity == null && !"GG".equals(storeCode, ignoreCase = true))
    }

    @Throws(GbIapServiceNotInitException::class)
    override fun launchPurchaseFlow(activity: Activity, params: PurchaseParams) {
        // Stored before requireServiceWrapper, so it changes even when that call throws. The
        // purchase outcome arrives later through purchasesUpdatedListener, not as a return value.
        currentActivity = activity
        val purchaseParams = IapPurchaseFlowParams.newBuilder()
            .setProductId(params.productId)
            .putExtra("gamebasePayload", params.gamebasePayload)
            .setDeveloperPayload(params.developerPayload)
            .build()
        requireServiceWrapper().launchPurchaseFlow(activity, purchaseParams)
    }

    private fun showOneStoreAlert(activity: Activity, iapResult: IapResult) {
        // Unlike the GG checks, this comparison is case-sensitive, so a store code of "onestore"
        // never shows the dialog.
        if ("ONESTORE" == storeCode && iapResult.code == 302) {
            DialogHelper.showOneStoreDialog(activity, OneStoreAlertListener())
        }
    }

    @Throws(GbIapServiceNotInitException::class)
    override fun queryPurchasesByStore(
        activity: Activity?,
        configuration: PurchasableConfiguration,
        listener: PurchaseQueryListener
    ) {
        // For GG both checks below are skipped, so a null Activity and a single-store query both
        // go on to the service.
        if (!"GG".equals(storeCode, ignoreCase = true)) {
            if (!configuration.isAllStores) {
                // Other stores support this query only across all stores.
                UiThreadHelper.runOnUiThread {
                    dispatchUnsupportedPurchases(listener, this)
                }
                return
            } else if (activity == null) {
                val iapResult = IapResults.invalidParameter("Activity cannot be null.")
                // Both early answers go through UiThreadHelper.runOnUiThread rather than a direct
                // listener call, and neither touches the service.
                UiThreadHelper.runOnUiThread {
                    dispatchPurchasesError(listener, this, iapResult)
                }
                return
            }
        }

        // isAllStores is passed through unchanged. For non-GG stores it is always true by this
        // point, because the false case returned above.
        val queryParams = IapQueryPurchasesParams.newBuilder()
            .setQueryAllStores(configuration.isAllStores)
            .build()
        // Results go through dispatchPurchases, which shows no ONESTORE dialog, unlike
        // queryPurchases.
        requireServiceWrapper().queryPurchasesByStore(activity, queryParams) { iapResult, items ->
            dispatchPurchases(listener, this, iapResult, items)
        }
    }

    @Throws(GbIapServiceNotInitException::class)
    override fun queryPurchases(
        activity: Activity?,
        configuration: PurchasableConfiguration,
        listener: PurchaseQueryListener
    ) {
        if (isActivityMissing(activity)) {
            val error = IapResults.invalidParameter("Activity cannot be null.")
            listener.onPurchasesQueried(storeCode, error, null)
            return
        }

        val queryParams = IapQueryPurchasesParams.newBuilder()
            .setQueryAllStores(configuration.isAllStores)
            .build()
        // The Activity can be null here only for GG. It is passed on so
        // dispatchPurchasesWithActivity can run the ONESTORE dialog check after notifying the
        // listener.
        requireServiceWrapper().queryPurchases(activity, queryParams) { iapResult, items ->
            dispatchPurchasesWithActivity(listener, this, activity, iapResult, items)
        }
    }

    @Throws(GbIapServiceNotInitException::class)
    override fun querySubscriptions(
        activity: Activity?,
        includeExpiredSubscriptions: Boolean,
        listener: SubscriptionQueryListener
    ) {
        // Any store code other than GG, in any letter case, gets a not-supported answer without
        // calling requireServiceWrapper, so these stores cannot get the not-initialized exception
        // here.
        if (!"GG".equals(storeCode, ignoreCase = true)) {
            // Only Google Play Store supports to query subscriptions.
            UiThreadHelper.runOnUiThread {
                dispatchUnsupportedSubscriptions(listener, this)
            }
            return
        }

        // For GG the Activity is passed through even when null, since this method runs no Activity
        // check.
        requireServiceWrapper().querySubscriptions(activity, includeExpiredSubscriptions) { iapResult, statuses ->
            dispatchSubscriptions(listener, this, iapResult, statuses)
        }
    }

    /**
     * The match is exact and case-sensitive: "alpha" gives ALPHA, but "Alpha", an empty value or
     * any unknown text falls back to REAL.
     */
    private fun String.toServiceZone(): ServiceZone {
        return when (this) {
            "real" -> ServiceZone.REAL
            "alpha" -> ServiceZone.ALPHA
            "beta" -> ServiceZone.BETA
            else -> ServiceZone.REAL
        }
    }

    companion object {

        /**
         * Logs the result at debug level on success and as pretty JSON at error level on failure.
         * No module state changes.
         */
        private fun onSetupFinished(module: ToastIapModule, result: IapResult) {
            if (result.isSuccess) {
                IapLog.d("GbIapModuleImpl", "In-app purchase service setup process successful (${module.storeCode}).")
            } else {
                IapLog.e("GbIapModuleImpl", "Failed to setup in-app purchase service (${module.storeCode}): ${result.toJsonPrettyString()}")
            }
        }

        /**
         * Builds one PurchaseResult per service result, in order. For example, the results
         * [success, code 302, success] give three PurchaseResults, with receipts attempted only
         * for the two successes. For an ONESTORE module, one dialog is shown before the listener
         * gets the list.
         */
        private fun onPurchasesUpdated(storeCode: String, module: ToastIapModule, results: MutableList<IapPurchaseResult>) {
            val receivedResults = arrayListOf<PurchaseResult>().also {
                var purchaseError = false
                for (result in results) {
                    // A receipt is attempted only for a success that carries a purchase. Any other
                    // result keeps its entry with a null receipt, so the output list always has as
                    // many entries as the input.
                    val receipt = if (result.isSuccess) result.purchase?.let { ReceiptConverter.toReceipt(it) } else null
                    it.add(PurchaseResult(result, receipt))
                    if (result.code == 302) {
                        purchaseError = true
                    }
                }

                // Any number of 302 results leads to at most one dialog. It appears only when a
                // current Activity exists and is not finishing.
                if ("ONESTORE" == storeCode && purchaseError) {
                    module.currentActivity?.takeIf { !it.isFinishing }?.let { activity ->
                        DialogHelper.showOneStoreDialog(activity, OneStoreAlertListener())
                    }
                }
            }
            // With no listener set, or after dispose, the converted list is dropped.
            module.listener?.onPurchasesUpdated(storeCode, receivedResults)
        }

        private fun dispatchProductDetails(
            listener: ProductDetailsListener,
            module: ToastIapModule,
            activity: Activity?,
            iapResult: IapResult,
            subscriptionDetailsList: MutableList<IapProductDetails>?,
            inAppProducts: MutableList<IapProduct>?
        ) {
            // A failed result gives null for both lists. On success a null input list stays null,
            // and items that ReceiptConverter.toItem returns null for are left out. For example,
            // five subscriptions with one rejected give a list of four.
            val serviceSubscriptions = if (iapResult.isSuccess) {
                subscriptionDetailsList?.run {
                    arrayListOf<PurchasableItem>().also {
                        for (subscription in this) {
                            val item = ReceiptConverter.toItem(subscription)
                            if (item != null) {
                                it.add(item)
                            }
                        }
                    }
                }
            } else null
            val serviceInAppProducts = if (iapResult.isSuccess) {
                inAppProducts?.run {
                    arrayListOf<PurchasableItem>().also {
                        for (inAppProduct in this) {
                            val item = ReceiptConverter.toItem(inAppProduct)
                            if (item != null) {
                                it.add(item)
                            }
                        }
                    }
                }
            } else null

            // The listener is notified before the ONESTORE dialog check, which runs only when an
            // Activity was given.
            listener.onProductDetailsQueried(module.storeCode, iapResult, serviceSubscriptions, serviceInAppProducts)
            activity?.let {
                module.showOneStoreAlert(it, iapResult)
            }
        }

        /**
         * Same receipt conversion as dispatchPurchases, plus the ONESTORE dialog check after the
         * listener call. queryPurchases uses this helper, and queryPurchasesByStore does not.
         */
        private fun dispatchPurchasesWithActivity(
            listener: PurchaseQueryListener,
            module: ToastIapModule,
            activity: Activity?,
            iapResult: IapResult,
            inAppPurchaseList: MutableList<IapPurchase>?
        ) {
            val serviceInAppPurchases = if (iapResult.isSuccess) {
                inAppPurchaseList?.run {
                    arrayListOf<PurchasableReceipt>().also {
                        for (inAppPurchase in this) {
                            val receipt = ReceiptConverter.toReceipt(inAppPurchase)
                            if (receipt != null) {
                                it.add(receipt)
                            }
                        }
                    }
                }
            } else null
            listener.onPurchasesQueried(module.storeCode, iapResult, serviceInAppPurchases)
            activity?.let {
                module.showOneStoreAlert(it, iapResult)
            }
        }

        private fun dispatchPurchases(listener: PurchaseQueryListener, module: ToastIapModule, iapResult: IapResult, inAppPurchaseList: MutableList<IapPurchase>?) {
            val serviceInAppPurchases = if (iapResult.isSuccess) {
                inAppPurchaseList?.run {
                    arrayListOf<PurchasableReceipt>().also {
                        for (inAppPurchase in this) {
                            val receipt = ReceiptConverter.toReceipt(inAppPurchase)
                            if (receipt != null) {
                                it.add(receipt)
                            }
                        }
                    }
                }
            } else null
            listener.onPurchasesQueried(module.storeCode, iapResult, serviceInAppPurchases)
        }

        /**
         * Answers queryPurchasesByStore for a non-GG store asked about a single store, sending a
         * not-supported result with no receipt list.
         */
        private fun dispatchUnsupportedPurchases(listener: PurchaseQueryListener, module: ToastIapModule) {
            listener.onPurchasesQueried(module.storeCode,
                IapResults.notSupported("Subscription products are currently supported by Google Play Store only."),
                null)
        }

        private fun dispatchPurchasesError(listener: PurchaseQueryListener, module: ToastIapModule, iapResult: IapResult) {
            listener.onPurchasesQueried(module.storeCode, iapResult, null)
        }

        private fun dispatchUnsupportedSubscriptions(listener: SubscriptionQueryListener, module: ToastIapModule) {
            listener.onSubscriptionsQueried(module.storeCode,
                IapResults.notSupported("Subscription products are currently supported by Google Play Store only."),
                null)
        }

        /**
         * Follows the same pattern as the other converters. A failure gives null, a null input
         * stays null, and statuses that toSubscriptionStatus returns null for are dropped.
         */
        private fun dispatchSubscriptions(listener: SubscriptionQueryListener, module: ToastIapModule, iapResult: IapResult, statuses: MutableList<IapSubscriptionStatus>?) {
            val results = if (iapResult.isSuccess) {
                statuses?.run {
                    arrayListOf<PurchasableSubscriptionStatus>().also {
                        for (status in this) {
                            val subscriptionStatus = ReceiptConverter.toSubscriptionStatus(status)
                            if (subscriptionStatus != null) {
                                it.add(subscriptionStatus)
                            }
                        }
                    }
                }
            } else null
            listener.onSubscriptionsQueried(module.storeCode, iapResult, results)
        }
    }
}
