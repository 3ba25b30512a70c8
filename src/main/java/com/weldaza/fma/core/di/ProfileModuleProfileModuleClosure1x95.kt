/*
 * Builds a GetEditSubscriberClientProfileView for Koin: this object is a function from a scope and
 * parameter holder to a new instance, and every dependency comes from that scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetEditSubscriberClientProfileView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x95 :
    Function2<Scope, ParametersHolder, GetEditSubscriberClientProfileView> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetEditSubscriberClientProfileView {
        // All twelve get() calls look alike, but Koin infers each one's type from the constructor
        // parameter it fills.
        return GetEditSubscriberClientProfileView(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
