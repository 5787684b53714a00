/*
 * Drives PurchaseIAPAdapter through its public requests against the IapServices product registry
 * under Robolectric. setUp sets the user to adapter-user and registers three products: 21 as an
 * activated consumable, 22 as an activated subscription and 23 as a consumable that is not
 * activated. Each request answers through a callback posted to the main looper, so the helpers
 * idle the looper before reading the result, and answer packs the result into a value and error
 * pair. The tests cover init failures, product details, purchase by itemSeq and by market item id,
 * the purchase queries, and a store the adapter was not set up for.
 */
package com.pridalio.android.gamebase.purchase.toastiap

import android.app.Activity
import android.os.Looper

import com.cynovio.android.CynoVioSdk
import com.cynovio.android.iap.IapProduct
import com.cynovio.android.iap.IapProductDetails
import com.cynovio.android.iap.IapResult
import com.cynovio.android.iap.IapServices
import com.pridalio.android.gamebase.base.GamebaseException
import com.pridalio.android.gamebase.base.purchase.GamebaseToastIapConfiguration
import com.pridalio.android.gamebase.base.purchase.PurchasableConfiguration
import com.pridalio.android.gamebase.base.purchase.PurchasableReceipt

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchaseIAPAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        CynoVioSdk.initialize(activity.applicationContext)
        CynoVioSdk.setUserId("adapter-user")
        IapServices.registerProduct(IapProductDetails(21, "adapter.gem", IapProduct.CONSUMABLE, true, 1.0, "USD"))
        IapServices.registerProduct(IapProductDetails(22, "adapter.vip", IapProduct.SUBSCRIPTION, true, 9.0, "USD"))
        IapServices.registerProduct(IapProductDetails(23, "adapter.old", IapProduct.CONSUMABLE, false, 1.0, "USD"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * storeIds defaults to a map from whichever storeCode is passed to "id", so only an explicit
     * emptyMap leaves the store without an id.
     */
    private fun config(storeCode: String = "GG", appKey: String = "app-key", storeIds: Map<String, String> = mapOf(storeCode to "id")) =
        GamebaseToastIapConfiguration(activity, appKey, storeCode, "real", storeIds)

    private fun adapter(configuration: GamebaseToastIapConfiguration = config()) = PurchaseIAPAdapter().also {
        // init answers null even for configurations that later fail, such as an empty app key;
        // those errors surface only on the first request.
        assertNull(it.init(configuration))
        idle()
    }

    private fun <T> answer(request: ((T?, GamebaseException?) -> Unit) -> Unit): Pair<T?, GamebaseException?> {
        var answer: Pair<T?, GamebaseException?>? = null
        request { value, error -> answer = value to error }
        idle()
        // The !! fails the test if the callback has not run by the time the looper is idle.
        return answer!!
    }

    private fun consumables(adapter: PurchaseIAPAdapter) = answer<List<PurchasableReceipt>> {
        adapter.requestConsumablePurchases(activity, "GG", PurchasableConfiguration(), it)
    }

    private fun buy(adapter: PurchaseIAPAdapter, itemSeq: Long, code: Int = IapResult.SUCCESS) = answer<PurchasableReceipt> {
        // IapServices answers the next purchase with this code, so it must be set before purchase
        // is called.
        IapServices.setPurchaseResponseCode(code)
        adapter.purchase(activity, "GG", itemSeq, JSONObject(), it)
    }

    @Test
    fun failedInitAndRequestsBeforeInitAnswer4001() {
        val emptyKey = adapter(config(appKey = ""))
        assertTrue(consumables(emptyKey).second!!.message!!.contains("app key of the IAP is empty"))
        // The empty app key left the delegate without a module: a new adapter is not initialized either.
        val notInitialized = PurchaseIAPAdapter()
        assertTrue(consumables(notInitialized).second!!.message!!.contains("isInitialized() is false"))

        // galaxy and noStoreId are queried after good has initialized and still get their own
        // errors.
        val galaxy = adapter(config(storeCode = "GALAXY"))
        val noStoreId = adapter(config(storeIds = emptyMap()))
        val good = adapter()

        assertNull(consumables(good).second)
        assertEquals(4001, consumables(galaxy).second!!.code)
        assertTrue(consumables(galaxy).second!!.message!!.contains("for GALAXY is included"))
        assertTrue(consumables(noStoreId).second!!.message!!.contains("is not defined"))
    }

    @Test
    fun productDetailsLeaveOutInactiveItemsAndFillTheItemSeqCache() {
        val adapter = adapter()
        var inApp: List<Long>? = null
        var subscriptions: List<Long>? = null
        adapter.requestProductDetails(activity, "GG") { inAppProducts, subscriptionProducts, error ->
            assertNull(error)
            inApp = inAppProducts?.map { it.itemSeq }
            subscriptions = subscriptionProducts?.map { it.itemSeq }
        }
        idle()
        // Product 23 is registered but not activated, so it is left out.
        assertTrue(inApp!!.contains(21L) && !inApp!!.contains(23L))
        assertTrue(subscriptions!!.contains(22L))

        // A cached itemSeq still buys after the store drops the product.
        IapServices.registerProduct(IapProductDetails(21, "adapter.gem", IapProduct.CONSUMABLE, false, 1.0, "USD"))
        assertEquals("adapter.gem", buy(adapter, 21).first!!.marketItemId)
        IapServices.registerProduct(IapProductDetails(21, "adapter.gem", IapProduct.CONSUMABLE, true, 1.0, "USD"))
    }

    @Test
    fun purchaseByItemSeq() {
        val adapter = adapter()
        // 0 and 999 were never registered and 23 is not activated, and all three answer code 3.
        assertEquals(3, buy(adapter, 0).second!!.code)
        assertEquals(3, buy(adapter, 999).second!!.code)
        assertEquals(3, buy(adapter, 23).second!!.code)

        val unpaid = buy(adapter, 21, IapServices.UNPAID).second!!
        // A non-success store code comes back as 4002, with that code in the message in the same
        // "IapResult(code): message" form that ReceiptConverter.toGamebaseException builds.
        assertEquals(4002, unpaid.code)
        assertTrue(unpaid.message!!.contains("IapResult(${IapServices.UNPAID})"))

        val receipt = buy(adapter, 22).first!!
        assertEquals("adapter.vip", receipt.marketItemId)
        // The receipt carries the user id set in setUp.
        assertEquals("adapter-user", receipt.userId)
    }

    @Test
    fun purchaseByMarketItemIdPutsTheProductIdInThePayloadAndRunsOneAtATime() {
        val adapter = adapter()
        IapServices.setPurchaseResponseCode(IapResult.SUCCESS)
        var receipt: PurchasableReceipt? = null
        adapter.purchase(activity, "GG", "adapter.gem", "gb.gem", JSONObject(), "dev") { value, _ -> receipt = value }
        var second: GamebaseException? = null
        adapter.purchase(activity, "GG", "adapter.gem", "gb.gem", JSONObject(), null) { _, error -> second = error }
        // The second purchase is refused with 4003 at once, before the looper runs, while the
        // first one is still pending.
        assertEquals(4003, second!!.code)
        idle()

        // The gamebaseProductId passed to purchase comes back inside the receipt's gamebasePayload
        // JSON, and the developer payload is returned as given.
        assertEquals("gb.gem", JSONObject(receipt!!.gamebasePayload!!).getString("gamebaseProductId"))
        assertEquals("dev", receipt!!.developerPayload)
    }

    @Test
    fun queriesAnswerTheUsersPurchasesAndSubscriptions() {
        val adapter = adapter()
        val gem = buy(adapter, 21).first!!
        val vip = buy(adapter, 22).first!!

        assertTrue(consumables(adapter).first!!.contains(gem))
        val activated = answer<List<PurchasableReceipt>> {
            adapter.requestActivatedPurchases(activity, "GG", PurchasableConfiguration(), it)
        }
        // The activated query holds the subscription but not the consumable gem, so the two
        // queries split receipts by product type.
        assertTrue(activated.first!!.contains(vip) && !activated.first!!.contains(gem))
        val statuses = answer { adapter.requestSubscriptionsStatus(activity, "GG", PurchasableConfiguration(), it) }
        assertTrue(statuses.first!!.any { it.paymentSeq == vip.paymentSeq && !it.isExpired })
    }

    @Test
    fun storeWithoutModuleAnswersNotAvailable() {
        val adapter = adapter()
        val details = answer<List<*>> { done -> adapter.requestProductDetails(activity, "ONESTORE") { inApp, _, e -> done(inApp, e) } }
        // The adapter was initialized only for GG, so ONESTORE product details fail with the
        // library result code inside the message.
        assertTrue(details.second!!.message!!.contains("IapResult(103)"))

        var error: GamebaseException? = null
        adapter.purchase(activity, "ONESTORE", "adapter.gem", "gb.gem", JSONObject(), null) { _, e -> error = e }
        idle()
        // A purchase on the same store answers 4002, the code a failed purchase also got above.
        assertEquals(4002, error!!.code)
    }
}
