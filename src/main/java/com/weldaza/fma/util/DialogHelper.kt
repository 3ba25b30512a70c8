package com.weldaza.fma.util

import android.app.Activity
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.weldaza.bsma.R

/** The alert dialogs an activity shows during start-up. */
class DialogHelper(private val activity: Activity) {

    fun showNotificationPermissionDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.notification_permission_title, R.string.notification_permission_message, R.string.ok, listener)

    fun showPermissionRationale(listener: DialogInterface.OnClickListener) =
        show(R.string.notification_permission_title, R.string.notification_permission_message, R.string.ok, listener, R.string.no_thanks)

    fun showFinishDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.sorry, R.string.app_unavailable_message, R.string.ok, listener)

    fun showRequestErrorDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.sorry, R.string.request_error_message, R.string.ok, listener)

    fun showNoNetworkDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.no_network_title, R.string.no_network_message, R.string.update, listener, R.string.retry)

    fun showUpdateDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.update_required_title, R.string.update_required_message, R.string.update, listener)

    /**
     * Shows a message with a "don't show again" choice kept under [dontShowAgainKey]; once chosen, the message is
     * skipped and [onDismiss] runs at once.
     */
    fun showMessageDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        dontShowAgainKey: String,
        onDismiss: DialogInterface.OnDismissListener,
    ) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .setNeutralButton(R.string.dont_show_again) { _, _ ->
                preferences.edit().putBoolean(dontShowAgainKey, true).apply()
            }
            .setOnDismissListener(onDismiss)
            .create()
        if (preferences.getBoolean(dontShowAgainKey, false)) onDismiss.onDismiss(dialog) else dialog.show()
    }

    private fun show(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positive: Int,
        listener: DialogInterface.OnClickListener,
        @StringRes negative: Int? = null,
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positive, listener)
            .apply { negative?.let { setNegativeButton(it, listener) } }
            .show()
    }
}
