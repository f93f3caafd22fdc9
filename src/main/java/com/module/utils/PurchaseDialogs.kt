/*
 * Builds and at once shows two AlertDialogs on the given activity: the positive button runs the
 * caller's callback, while the negative button has no listener and only dismisses the dialog.
 */
package com.module.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.module.R

fun showDialogBuyAdFree(activity: Activity, onBuy: () -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.remove_ads_title)
        .setMessage(R.string.remove_ads_message)
        .setPositiveButton(R.string.buy) { _, _ -> onBuy() }
        .setNegativeButton(R.string.cancel, null)
        .show()
}

fun showRateAppDialog(activity: Activity, onRate: () -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.rate_app_title)
        .setMessage(R.string.rate_app_message)
        .setPositiveButton(R.string.rate) { _, _ -> onRate() }
        .setNegativeButton(R.string.later, null)
        .show()
}
