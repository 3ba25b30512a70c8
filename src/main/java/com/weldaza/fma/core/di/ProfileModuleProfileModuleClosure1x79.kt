/*
 * Koin definition for ObservePendingSubscriberClientProfile, built from one dependency that
 * p1.get() resolves by the constructor's parameter type; the ParametersHolder is not consulted.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.ObservePendingSubscriberClientProfile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x79 :
    Function2<Scope, ParametersHolder, ObservePendingSubscriberClientProfile> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ObservePendingSubscriberClientProfile =
        ObservePendingSubscriberClientProfile(p1.get())
}
