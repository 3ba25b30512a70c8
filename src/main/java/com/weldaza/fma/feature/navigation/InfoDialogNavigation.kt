package com.weldaza.fma.feature.navigation

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.weldaza.bsma.R

/**
 * Shows the info dialog ([title] and [message]) with its [positiveButton] and [negativeButton]; the positive one posts
 * the confirming answer (action 3) under [requestKey].
 */
fun NavController.showInfoDialog(
    title: String,
    message: String,
    positiveButton: String,
    negativeButton: String,
    requestKey: String
) {
    // Title and message travel as one "message", joined by a blank line: "Title" and "Body" become
    // "Title\n\nBody".
    navigate(
        R.id.infoDialogFragment,
        bundleOf(
            "message" to "$title\n\n$message",
            "positiveButton" to positiveButton,
            "negativeButton" to negativeButton,
            "requestKey" to requestKey
        )
    )
}

/** Tells the member what his profile at the studio still lacks before he can book ([title] and [message]). */
fun NavController.showCallToCompleteProfile(title: String, message: String) {
    // Passes only the joined message, with no button labels and no request key.
    navigate(R.id.infoDialogFragment, bundleOf("message" to "$title\n\n$message"))
}
