/*
 * A dialog click handler that closes the dialog whatever button was pressed, since which is never
 * read.
 */
package com.pridalio.android.gamebase.purchase.toastiap.service

import android.content.DialogInterface

/**
 * Dismisses the ONE store alert.
 */
internal class OneStoreAlertListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
