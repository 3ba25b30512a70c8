/*
 * Builds each dialog with AlertDialog.Builder on the activity it was given and shows it at once,
 * except that showMessageDialog may skip showing. The fixed start-up messages go through show,
 * which makes them non-cancelable, so only a button closes them. show also passes one listener to
 * both buttons, so callers tell the buttons apart by the which argument. One progress dialog is
 * kept in a field between showProgress and hideProgress.
 */
package com.weldaza.fma.util

import android.app.Activity
import android.content.DialogInterface
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.weldaza.bsma.R

/** The alert dialogs an activity shows during start-up. */
class DialogHelper(private val activity: Activity) {

    fun showNotificationPermissionDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.notification_permission_title, R.string.notification_permission_message, R.string.ok, listener)

    /**
     * Same title and text as the permission dialog, plus a No thanks button that reaches the same
     * listener as the negative choice.
     */
    fun showPermissionRationale(listener: DialogInterface.OnClickListener) =
        show(R.string.notification_permission_title, R.string.notification_permission_message, R.string.ok, listener, R.string.no_thanks)

    fun showFinishDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.sorry, R.string.app_unavailable_message, R.string.ok, listener)

    fun showRequestErrorDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.sorry, R.string.request_error_message, R.string.ok, listener)

    /**
     * The positive button reads Update and the negative reads Retry; both go to the one listener.
     */
    fun showNoNetworkDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.no_network_title, R.string.no_network_message, R.string.update, listener, R.string.retry)

    /** Tells that a request failed, with an OK that closes the message. */
    fun showError() = show(R.string.sorry, R.string.request_error_message, R.string.ok, { _, _ -> })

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
        // The dialog is built before the preference is checked, so a skipped message can still
        // hand onDismiss a dialog, one that was never shown.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .setNeutralButton(R.string.dont_show_again) { _, _ ->
                preferences.edit().putBoolean(dontShowAgainKey, true).apply()
            }
            .setOnDismissListener(onDismiss)
            .create()
        // Both OK and Don't show again close the dialog and so run onDismiss through the dismiss
        // listener; Don't show again first stores true, so later calls take the first branch.
        if (preferences.getBoolean(dontShowAgainKey, false)) onDismiss.onDismiss(dialog) else dialog.show()
    }

    private fun show(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positive: Int,
        listener: DialogInterface.OnClickListener,
        @StringRes negative: Int? = null,
    ) {
        // A null negative adds no second button.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positive, listener)
            .apply { negative?.let { setNegativeButton(it, listener) } }
            .show()
    }

    private var progressDialog: AlertDialog? = null

    /** Shows a spinner that holds the screen until [hideProgress]. */
    fun showProgress() {
        // A second call while the spinner shows keeps the existing one instead of stacking
        // another.
        if (progressDialog?.isShowing == true) return
        progressDialog = AlertDialog.Builder(activity)
            .setView(ProgressBar(activity))
            .setCancelable(false)
            .show()
    }

    fun isProgressDialogShowing(): Boolean = progressDialog?.isShowing == true

    fun hideProgress() {
        progressDialog?.dismiss()
        // Clearing the field makes isProgressDialogShowing report false and lets the next
        // showProgress build a new spinner; a second hideProgress does nothing.
        progressDialog = null
    }

    /** Shows [message] under [title] with the buttons [labels] names (positive, negative, neutral); each runs [listener]. */
    fun showAlert(title: String, message: String, labels: ButtonLabels, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .apply {
                // A null label leaves that button out; the listener's which argument tells which
                // button was pressed.
                labels.positive?.let { setPositiveButton(it, listener) }
                labels.negative?.let { setNegativeButton(it, listener) }
                labels.neutral?.let { setNeutralButton(it, listener) }
            }
            .show()
    }

    class ButtonLabels(val positive: String?, val negative: String?, val neutral: String?)

    companion object {
        /**
         * Lets Java callers build labels through a static call.
         */
        @JvmStatic
        fun buttonLabels(positive: String?, negative: String?, neutral: String?) = ButtonLabels(positive, negative, neutral)
    }
}
