/*
 * Supplies the NavDirections for the auth action, and the private constructor makes the companion
 * factory the only way to get one.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity

/** The auth graph's global action: opens the authentication screens in the given start mode. */
class AuthNavGraphDirections private constructor() {
    /**
     * The data class gives equality by start mode. The mode is put in the bundle as a Serializable
     * under "startMode", the key the destination reads.
     */
    private data class ActionAuth(val startMode: AuthenticationActivity.StartMode) : NavDirections {
        override val actionId: Int
            get() = R.id.action_auth

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("startMode", startMode) }
    }

    companion object {
        fun actionAuth(startMode: AuthenticationActivity.StartMode): NavDirections = ActionAuth(startMode)
    }
}
