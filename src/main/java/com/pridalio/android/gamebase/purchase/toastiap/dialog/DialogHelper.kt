/*
 * Shows a single-button alert saying the store request could not be completed; the listener gets
 * the OK click.
 */
package com.pridalio.android.gamebase.purchase.toastiap.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

internal object DialogHelper {
    /**
     * Tells the user that the ONE store could not complete the request.
     */
    fun showOneStoreDialog(activity: Activity, listener: DialogInterface.OnClickListener) {
        // Built and shown at once, so it needs a running activity on the UI thread.
        AlertDialog.Builder(activity)
            .setMessage("The ONE store could not complete the request. Please check the ONE store app.")
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }
}
