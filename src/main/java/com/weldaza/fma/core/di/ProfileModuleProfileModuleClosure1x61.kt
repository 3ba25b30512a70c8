/*
 * Creates GetInactivePasses from GetSelectedIdentityUserId, PassRepository and GetUserSiteIds, all
 * resolved in the Koin scope.
 */
package com.weldaza.fma.core.di

import app.repository.PassRepository

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSiteIds

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x61 : (Scope, ParametersHolder) -> GetInactivePasses {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetInactivePasses {
        // Here PassRepository is passed as userPassesRepository, while the active-pass factory
        // passes the same type as passRepository. Follow the named arguments when changing either
        // one.
        return GetInactivePasses(
            getSelectedIdentityUserId = scope.get<GetSelectedIdentityUserId>(),
            userPassesRepository = scope.get<PassRepository>(),
            getUserSiteIds = scope.get<GetUserSiteIds>(),
        )
    }
}
