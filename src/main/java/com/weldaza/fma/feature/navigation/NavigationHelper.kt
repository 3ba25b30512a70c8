package com.weldaza.fma.feature.navigation

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.weldaza.bsma.R
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment

/** The destinations the buy screens open over themselves: the info dialog and the call to complete a profile. */
object NavigationHelper {

    /** The info dialog ([title], [message]); its confirming answer is posted under [requestKey]. */
    fun navigateToInfoDialog(
        navController: NavController,
        title: String,
        message: String,
        positiveButton: String,
        negativeButton: String,
        requestKey: String
    ) = navController.showInfoDialog(title, message, positiveButton, negativeButton, requestKey)

    /** The call to complete the client profile of the user [targetId] ([targetName]) before [action]. */
    fun navigateToCompleteProfile(
        navController: NavController,
        targetId: String?,
        targetName: String?,
        action: CallToCompleteProfileFragment.Action
    ) = navController.navigate(
        R.id.callToCompleteProfileFragment,
        bundleOf(
            CallToCompleteProfileFragment.ARG_TARGET_ID to targetId,
            CallToCompleteProfileFragment.ARG_TARGET_NAME to targetName,
            CallToCompleteProfileFragment.ARG_ACTION to action.name
        )
    )
}
