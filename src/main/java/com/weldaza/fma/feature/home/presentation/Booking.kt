package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs

/** Navigation directions from the home tab. */
class Booking private constructor() {
    private data class ActionHomeFragmentToClassDetailFragment(
        val classId: Long,
        val categoryId: Long,
        val rateCode: String,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_classDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("classInstanceId", this.classId)
                result.putLong("siteId", this.categoryId)
                result.putString("region", this.rateCode)
                return result
            }
    }

    private data class ActionHomeFragmentToAuthenticationActivity(
        val startMode: AuthenticationActivity.StartMode,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_authenticationActivity

        override val arguments: Bundle
            get() = AuthenticationArgs(startMode).toBundle()
    }

    companion object {
        fun bookingDirections(classId: Long, categoryId: Long, rateCode: String): NavDirections =
            ActionHomeFragmentToClassDetailFragment(classId, categoryId, rateCode)

        fun actionToAuthentication(startMode: AuthenticationActivity.StartMode): NavDirections =
            ActionHomeFragmentToAuthenticationActivity(startMode)
    }
}
