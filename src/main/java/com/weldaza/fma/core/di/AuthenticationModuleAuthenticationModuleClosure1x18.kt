/*
 * Koin definition body that builds a CustomTabsIntentFactory from the Android context registered
 * with Koin.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.CustomTabsIntentFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x18 : (Scope, ParametersHolder) -> CustomTabsIntentFactory {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CustomTabsIntentFactory {
        // androidContext() throws if the Koin application was started without an Android context.
        return CustomTabsIntentFactory(scope.androidContext())
    }
}
