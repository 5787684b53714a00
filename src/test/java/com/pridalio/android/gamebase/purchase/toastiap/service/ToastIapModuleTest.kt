/*
 * Drives ToastIapModule directly for the GG and ONESTORE store codes, with module-user as the user
 * and products 11 (consumable) and 12 (subscription) registered. Every module reports purchases to
 * one shared list, which buy takes from in order. Each query answers through a callback that runs
 * once the main looper is idled. The tests cover how each store treats purchase and subscription
 * queries, how a user id change switches the purchases a module sees, and the dialog shown for
 * code 302 on ONESTORE.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper

import com.cynovio.android.CynoVioSdk
import com.cynovio.android.iap.IapProduct
import com.cynovio.android.iap.IapProductDetails
import com.cynovio.android.iap.IapResult
import com.cynovio.android.iap.IapServices
import com.pridalio.android.gamebase.base.purchase.PurchasableConfiguration
import com.pridalio.android.gamebase.base.purchase.PurchasableReceipt
import com.pridalio.android.gamebase.purchase.toastiap.model.PurchaseParams
import com.pridalio.android.gamebase.purchase.toastiap.model.PurchaseResult
import com.pridalio.android.gamebase.purchase.toastiap.result.IapResults

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ToastIapModuleTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val purchaseResults = mutableListOf<PurchaseResult>()

    @Before
    fun setUp() {
        CynoVioSdk.initialize(activity.applicationContext)
        CynoVioSdk.setUserId("module-user")
        IapServices.registerProduct(IapProductDetails(11, "module.coin", IapProduct.CONSUMABLE, true, 1.0, "USD"))
        IapServices.registerProduct(IapProductDetails(12, "module.pass", IapProduct.SUBSCRIPTION, true, 5.0, "USD"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun module(storeCode: String) = ToastIapModule(activity, "app-key", storeCode, "real").apply {
        // All modules share purchaseResults, so a result from any store lands in the same list.
        setPurchaseListener { _, results -> purchaseResults.addAll(results) }
        initialize()
    }

    private fun buy(module: ToastIapModule, productId: String, code: Int): PurchaseResult {
        IapServices.setPurchaseResponseCode(code)
        module.launchPurchaseFlow(activity, PurchaseParams.Builder().setProductId(productId).build())
        idle()
        // removeAt(0) throws if the flow reported nothing, and it takes results in arrival order.
        return purchaseResults.removeAt(0)
    }

    private fun consumables(module: ToastIapModule): List<PurchasableReceipt>? {
        var answer: List<PurchasableReceipt>? = null
        module.queryPurchases(null, PurchasableConfiguration()) { _, _, purchases -> answer = purchases }
        idle()
        return answer
    }

    /**
     * Returns the result along with the list, because several ONESTORE cases answer only an error
     * code with no purchases to check.
     */
    private fun activated(module: ToastIapModule, activity: Activity?, allStores: Boolean): Pair<IapResult, List<PurchasableReceipt>?> {
        var answer: Pair<IapResult, List<PurchasableReceipt>?>? = null
        module.queryPurchasesByStore(activity, PurchasableConfiguration(isAllStores = allStores)) { _, result, purchases ->
            answer = result to purchases
        }
        idle()
        return answer!!
    }

    @Test
    fun queriesFollowTheRulesOfTheStore() {
        val gg = module("GG")
        buy(gg, "module.coin", IapResult.SUCCESS)
        val pass = buy(gg, "module.pass", IapResult.SUCCESS).receipt!!

        // GG needs no activity; consumable and subscription purchases are kept apart.
        assertTrue(consumables(gg)!!.all { it.marketItemId == "module.coin" })
        assertTrue(activated(gg, null, false).second!!.contains(pass))
        var statuses: List<String>? = null
        gg.querySubscriptions(null, false) { _, _, list -> statuses = list?.map { it.paymentSeq!! } }
        idle()
        assertTrue(statuses!!.contains(pass.paymentSeq))

        // Other stores: activated purchases only across all stores and with an activity, no subscriptions.
        val oneStore = module("ONESTORE")
        assertEquals(IapResults.NOT_SUPPORTED, activated(oneStore, activity, false).first.code)
        assertEquals(IapResults.INVALID_PARAMETER, activated(oneStore, null, true).first.code)
        // The pass bought through the GG module shows up in ONESTORE's all-store query.
        assertTrue(activated(oneStore, activity, true).second!!.contains(pass))
        var subscriptionsResult: IapResult? = null
        oneStore.querySubscriptions(activity, true) { _, result, _ -> subscriptionsResult = result }
        idle()
        assertEquals(IapResults.NOT_SUPPORTED, subscriptionsResult!!.code)
    }

    @Test
    fun userIdChangeMovesQueriesToTheNewUser() {
        val gg = module("GG")
        CynoVioSdk.setUserId("first-user")
        // Idling lets the posted user id change reach the module before the purchase.
        idle()
        buy(gg, "module.coin", IapResult.SUCCESS)

        CynoVioSdk.setUserId("second-user")
        idle()
        // The coin bought by first-user is not visible to second-user.
        assertTrue(consumables(gg)!!.isEmpty())

        CynoVioSdk.setUserId("first-user")
        idle()
        // Switching back shows the coin again, still recorded under first-user.
        assertEquals(listOf("first-user"), consumables(gg)!!.map { it.userId })
    }

    @Test
    fun code302ShowsTheOneStoreDialogOnlyForOneStore() {
        buy(module("GG"), "module.coin", 302)
        // GG gets code 302 as well but shows no dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        val result = buy(module("ONESTORE"), "module.coin", 302)
        // The flow still reports 302 to the listener while the dialog is shown.
        assertEquals(302, result.result.code)
        assertEquals(1, ShadowDialog.getShownDialogs().size)

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Clicking the positive button closes the dialog once the looper runs.
        assertFalse(dialog.isShowing)
    }
}
