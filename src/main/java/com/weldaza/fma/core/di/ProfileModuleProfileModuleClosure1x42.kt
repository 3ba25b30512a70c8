/*
 * Creates SetSelectedConnectUserProfile for Koin from the ConnectProfileCache binding and the
 * StoreLegacyInfo interactor.
 */
package com.weldaza.fma.core.di

import app.repository.ConnectProfileCache
import com.weldaza.fma.feature.familyaccounts.domain.interactor.SetSelectedConnectUserProfile
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x42 : Function2<Scope, ParametersHolder, SetSelectedConnectUserProfile> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetSelectedConnectUserProfile {
        // Whether this setter and the profile readers share one cache instance depends on how
        // ConnectProfileCache is registered, not on this function.
        return SetSelectedConnectUserProfile(scope.get<ConnectProfileCache>(), scope.get<StoreLegacyInfo>())
    }
}
