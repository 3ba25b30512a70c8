package com.weldaza.fma.feature.buy

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs

/** Where the buy tab's calls to action lead: the sign-in or create-account screen. */
object CtaContent {
    /**
     * A new directions object on each call: actionId is the authentication activity's destination,
     * and the arguments carry [startMode] as AuthenticationArgs bundles it.
     */
    fun toAuthentication(startMode: AuthenticationActivity.StartMode): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.authenticationActivity
        override val arguments: Bundle = AuthenticationArgs(startMode).toBundle()
    }
}
