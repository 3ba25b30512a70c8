/*
 * Koin definition body that binds the MBAuthWrapper interface to an MBAuthWrapperImpl built from
 * the Android Application and the scope's getUserLoginStatus binding.
 */
package com.weldaza.fma.core.di

import com.mindbodyonline.data.services.MBAuthWrapper
import com.mindbodyonline.data.services.MBAuthWrapperImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x29 : (Scope, ParametersHolder) -> MBAuthWrapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MBAuthWrapper {
        // androidApplication() throws unless Koin was started with an Application as its Android
        // context.
        return MBAuthWrapperImpl(
            app = scope.androidApplication(),
            getUserLoginStatus = scope.get()
        )
    }
}
