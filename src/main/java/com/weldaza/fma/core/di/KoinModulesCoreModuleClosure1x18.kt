/*
 * Koin definition creating a MixpanelProvider from the Koin Android context; coreModule registers
 * it as a single, so every consumer shares one provider.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.analytics.mixpanel.MixpanelProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x18 : (Scope, ParametersHolder) -> MixpanelProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MixpanelProvider =
        MixpanelProvider(context = scope.androidContext())
}
