/*
 * Reacts to a user id broadcast for one store's module by calling module.requireServiceWrapper,
 * which may throw GbIapServiceNotInitException. The intent's contents are never read; only its
 * arrival matters.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.cynovio.android.iap.IapLog
import com.pridalio.android.gamebase.purchase.toastiap.iap.GbIapServiceNotInitException

/**
 * Hands a changed user id to the billing service of the module.
 */
internal class UserIdReceiver(
    private val storeCode: String,
    private val module: ToastIapModule
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // requireServiceWrapper sets the current user id on the service.
            module.requireServiceWrapper()
        } catch (e: GbIapServiceNotInitException) {
            // A failure is only logged, tagged with the store code, and nothing here retries it.
            IapLog.e("UserIdReceiver", "Failed to update the user id ($storeCode): ${e.message}")
        }
    }
}
