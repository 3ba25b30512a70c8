/*
 * Hosts the authentication navigation graph and, on first creation, picks its start screen from
 * the start mode argument and a flag from a Koin-resolved interactor. With the flag set, account
 * creation also starts at login, and the graph gets an isCreateAccount argument recording which
 * mode was requested.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.navigation.navArgs
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.domain.interactor.FrictionlessLoginFlag
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import org.koin.android.ext.android.getKoin

class AuthenticationActivity : BmaAppCompatActivity() {

    @Keep
    enum class StartMode { LOGIN, CREATE_ACCOUNT }

    /**
     * Resolved lazily, so the Koin lookup happens on first use in onCreate.
     */
    private val interactor: FrictionlessLoginFlag by lazy {
        getKoin().get(FrictionlessLoginFlag::class, null, null)
    }

    val args: AuthenticationArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        // Skipped when restoring from saved state, so the existing graph and back stack are not
        // replaced.
        if (savedInstanceState == null) {
            findNavController(R.id.authenticationHostFragment).also { controller ->
                val graph = controller.navInflater.inflate(R.navigation.authentication_options_nav).apply {
                    val startDestinationId = when (args.startMode) {
                        StartMode.LOGIN -> R.id.loginFragment
                        StartMode.CREATE_ACCOUNT -> if (interactor.transform()) {
                            R.id.loginFragment
                        } else {
                            R.id.createAccountLandingFragment
                        }
                    }
                    setStartDestination(startDestinationId)
                }

                // For example, CREATE_ACCOUNT with the flag true starts at login with
                // isCreateAccount=true; with the flag false, no extra arguments are passed.
                val extraArgs = if(interactor.transform()) {
                    bundleOf("isCreateAccount" to (args.startMode == StartMode.CREATE_ACCOUNT))
                } else {
                    bundleOf()
                }
                controller.setGraph(graph, extraArgs)
            }
        }
    }

    companion object
}
