/*
 * Runs the host's purchase flow once from start to end and prints each step. It sets up the device
 * and SDK, sends one usage log and registers three products. It then initializes
 * PurchaseIAPAdapter for GG, asks for product details, buys itemSeq 1 and runs the three purchase
 * queries. Callbacks run only when the main looper is idled, so each idle() call is where the
 * printed lines appear. PerfTimer brackets the whole run and prints its duration in seconds.
 */
package example

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.support.v4.soft.PerfTimer

import com.cynovio.android.CynoVioSdk
import com.cynovio.android.audit.SdkAudit
import com.cynovio.android.iap.IapProduct
import com.cynovio.android.iap.IapProductDetails
import com.cynovio.android.iap.IapServices
import com.pridalio.android.gamebase.base.purchase.GamebaseToastIapConfiguration
import com.pridalio.android.gamebase.base.purchase.PurchasableConfiguration
import com.pridalio.android.gamebase.purchase.toastiap.PurchaseIAPAdapter

import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Does the host's part once: `mvn -q test -Dtest=PurchaseExample` (not run by `mvn test`).
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseExample {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun run() {
        // The audit log goes to this machine: the collector of the README, unless the run names another.
        if (System.getProperty("cynovio.logger.url") == null) {
            System.setProperty("cynovio.logger.url", "http://127.0.0.1:8799")
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The device's part: Robolectric's device has no ANDROID_ID of its own.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "example-device")
        PerfTimer.start()
        CynoVioSdk.initialize(activity.applicationContext)
        CynoVioSdk.setUserId("example-user")
        println("CynoVioSdk ${CynoVioSdk.getSdkVersion()} initialized: ${CynoVioSdk.isInitialized()}, user ${CynoVioSdk.getUserId()}")
        // This posts the usage log to the URL set above.
        SdkAudit.sendUsageLog(activity.applicationContext, SdkAudit.SdkFunction.IAP_GOOGLE)

        // The store console: the products of the app.
        IapServices.registerProduct(IapProductDetails(1, "coin.100", IapProduct.CONSUMABLE, true, 0.99, "USD"))
        IapServices.registerProduct(IapProductDetails(2, "premium.month", IapProduct.SUBSCRIPTION, true, 4.99, "USD"))
        // coin.retired is not activated, so it does not appear in the product details printed
        // below.
        IapServices.registerProduct(IapProductDetails(3, "coin.retired", IapProduct.CONSUMABLE, false, 0.49, "USD"))

        val adapter = PurchaseIAPAdapter()
        val configuration = GamebaseToastIapConfiguration(activity, "example-app-key", "GG", "real", mapOf("GG" to "example-store"))
        // A printed null does not prove success, since configuration errors show only on later
        // requests.
        println("init: ${adapter.init(configuration)}")
        idle()
        adapter.requestProductDetails(activity, "GG") { inApp, subscriptions, error ->
            println("product details: in-app $inApp, subscriptions $subscriptions, error $error")
        }
        idle()
        // itemSeq 1 is coin.100, found by the adapter among the registered products.
        adapter.purchase(activity, "GG", 1L, JSONObject()) { receipt, error ->
            println("purchase of itemSeq 1: receipt $receipt, error $error")
        }
        idle()
        adapter.requestActivatedPurchases(activity, "GG", PurchasableConfiguration()) { purchases, error ->
            println("activated purchases: $purchases, error $error")
        }
        adapter.requestConsumablePurchases(activity, "GG", PurchasableConfiguration()) { purchases, error ->
            println("consumable purchases: $purchases, error $error")
        }
        adapter.requestSubscriptionsStatus(activity, "GG", PurchasableConfiguration()) { statuses, error ->
            println("subscriptions status: $statuses, error $error")
        }
        // One idle runs the callbacks of all three queries.
        idle()
        // The audit log leaves on its own thread; give it a moment before the run ends.
        Thread.sleep(1000)
        // stop prints the seconds since start, covering the whole run including the one-second
        // wait.
        PerfTimer.stop()
    }
}
