/*
 * Builds a Material alert dialog with a title, a message and a single OK button wired to the
 * optional listener.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.weldaza.bsma.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Tells the user that the request failed for want of a network connection. */
class NetworkErrorDialogFragment(
    private val clickListener: DialogInterface.OnClickListener? = null,
) : DialogFragment() {

    /**
     * Wrapping the context in FitnessBmaTheme styles the dialog with that theme whatever the
     * host's theme is; with a null listener, OK only dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(ContextThemeWrapper(requireContext(), R.style.FitnessBmaTheme))
            .setTitle(R.string.no_network_title)
            .setMessage(R.string.no_network_message)
            .setPositiveButton(android.R.string.ok, clickListener)
            .create()
}
