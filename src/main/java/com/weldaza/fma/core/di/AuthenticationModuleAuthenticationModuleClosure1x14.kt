/*
 * Koin definition body that parses the EnvironmentManager endpoint's auth string into an Android
 * Uri.
 */
package com.weldaza.fma.core.di

import android.net.Uri
import com.weldaza.fma.core.data.remote.EnvironmentManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x14 : (Scope, ParametersHolder) -> Uri {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Uri {
        // Uri.parse does not validate its input, so a malformed auth string still yields a Uri.
        return Uri.parse(scope.get<EnvironmentManager>().endpoint.auth)
    }
}
