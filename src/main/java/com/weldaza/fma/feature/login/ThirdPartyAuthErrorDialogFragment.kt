/*
 * Builds an alert from its navigation arguments. Try again decodes the saved sign-in arguments
 * from retryArgs and reopens the third-party sign-in with the same provider and title. Cancel pops
 * the back stack up to and including thirdPartyAuthFragment, which removes both this dialog and
 * the sign-in screen.
 */
package com.weldaza.fma.feature.login

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.bsma.R

/** A hosted or third-party sign-in that did not finish: try the same provider again, or leave its screen. */
class ThirdPartyAuthErrorDialogFragment : DialogFragment() {

    private val navArgs: ThirdPartyAuthErrorDialogFragmentArgs by navArgs()

    /**
     * The dialog is rebuilt from navArgs each time onCreateDialog runs, so it keeps no state
     * beyond its arguments.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(navArgs.dialogTitle)
            .setMessage(navArgs.dialogMessage)
            .setPositiveButton(R.string.try_again) { _, _ ->
                val retryArgs = ThirdPartyAuthFragmentArgs.fromBundle(navArgs.retryArgs)
                // Navigates to a fresh sign-in screen rather than returning to the one beneath, so
                // the provider's sign-in is started again.
                findNavController().navigate(
                    ThirdPartyAuthErrorDialogFragmentDirections.toThirdPartyAuth(retryArgs.openIdProvider, retryArgs.title)
                )
            }
            .setNegativeButton(R.string.cancel_button) { _, _ ->
                findNavController().popBackStack(R.id.thirdPartyAuthFragment, true)
            }
            .create()
}
