/*
 * Shows a dialog with a generic error message and one OK button, built with the Material alert
 * builder; the optional listener passed to the constructor receives the OK click.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.weldaza.bsma.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ErrorDialogFragment(
    private val clickListener: DialogInterface.OnClickListener? = null,
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Wrapping the context applies the named app style to the dialog whatever theme the host
        // uses.
        val dialog = MaterialAlertDialogBuilder(ContextThemeWrapper(requireContext(), R.style.FitnessBmaTheme))
            .setMessage(R.string.generic_error_message)
            .setPositiveButton(android.R.string.ok, clickListener)
            .create()
        return dialog
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

}
