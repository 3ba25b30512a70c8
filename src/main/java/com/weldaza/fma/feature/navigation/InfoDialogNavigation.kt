package com.weldaza.fma.feature.navigation

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.weldaza.bsma.R

/**
 * Shows the info dialog ([title] and [message]); the dialog answers with its OK button only, so [positiveButton],
 * [negativeButton] and [requestKey] (where a confirming answer would be posted) are not shown.
 */
@Suppress("UNUSED_PARAMETER")
fun NavController.showInfoDialog(
    title: String,
    message: String,
    positiveButton: String,
    negativeButton: String,
    requestKey: String
) {
    navigate(R.id.infoDialogFragment, bundleOf("message" to "$title\n\n$message"))
}

/** Tells the member what his profile at the studio still lacks before he can book ([title] and [message]). */
fun NavController.showCallToCompleteProfile(title: String, message: String) {
    navigate(R.id.infoDialogFragment, bundleOf("message" to "$title\n\n$message"))
}
