/*
 * Builds a Material alert dialog with an OK button and, when withRetry is set, a retry button. Its
 * message depends on whether the device is connected to a network, and both buttons report to one
 * shared click listener.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.weldaza.bsma.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weldaza.fma.util.NetworkChecker

class ErrorDialogFragment2(
    private val clickListener: DialogInterface.OnClickListener? = null,
    private val withRetry : Boolean = false) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // When connected, the dialog shows the generic error message; otherwise it shows the
        // network-unavailable message.
        val messageId = if (NetworkChecker.isConnected(requireContext())) {
            R.string.generic_error_message
        }
        else {
            R.string.generic_error_message_network_unavailable
        }

        val alertDialogBuilder = MaterialAlertDialogBuilder(ContextThemeWrapper(requireContext(), R.style.FitnessBmaTheme))
            .setMessage(messageId).setPositiveButton(android.R.string.ok, clickListener)

        // Both buttons share clickListener, so the listener must tell them apart by the which
        // argument it receives.
        if (withRetry) {
            alertDialogBuilder.setNegativeButton(R.string.retry, clickListener)
        }

        return alertDialogBuilder.create()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

}
