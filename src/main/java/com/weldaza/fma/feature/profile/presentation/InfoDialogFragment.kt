/*
 * Builds an alert dialog whose message comes from the navigation arguments. When the arguments
 * carry a request key, it adds confirm and cancel buttons and reports a confirm through the parent
 * fragment manager's result API. Otherwise it shows a single OK button that only dismisses the
 * dialog.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.weldaza.bsma.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class InfoDialogFragment : DialogFragment() {

    /**
     * The arguments are resolved lazily, so they are read only once the fragment has its
     * arguments, here inside onCreateDialog.
     */
    private val args: InfoDialogFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme wrapper makes the dialog use the app theme instead of the host context's
        // theme.
        val builder = MaterialAlertDialogBuilder(
            ContextThemeWrapper(
                requireContext(),
                R.style.FitnessBmaTheme,
            )
        ).setMessage(args.message)
        // a dialog asked with a request key answers its confirming button there (action 3), else it only has OK
        val requestKey = arguments?.getString("requestKey")
        if (requestKey != null) {
            // The button labels are read from raw bundle keys rather than from the generated args,
            // so an absent key gives a null label. The negative button has no listener and simply
            // dismisses the dialog.
            builder.setPositiveButton(arguments?.getString("positiveButton")) { _, _ ->
                parentFragmentManager.setFragmentResult(requestKey, bundleOf("book.info.dialog.result.action" to 3))
            }.setNegativeButton(arguments?.getString("negativeButton"), null)
        } else {
            builder.setPositiveButton(android.R.string.ok, null)
        }
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
