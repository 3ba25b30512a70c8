package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.weldaza.bsma.R
import com.weldaza.fma.util.AppPreferences

/** Tells the user once about the privacy policy; acknowledging it records the dismissal so it isn't shown again. */
class PrivacyPolicyDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back and outside touches can't close it, so the only way out is the button that records
        // the acknowledgement.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.privacy_policy_title)
            .setMessage(R.string.privacy_policy_message)
            .setPositiveButton(R.string.privacy_policy_dismiss) { _, _ ->
                AppPreferences.setPrivacyPolicyDismissed(requireContext())
            }
            .create()
    }
}
