/*
 * Creates GetActivePasses from GetSelectedUserIdentityInfo, PassRepository and GetUserSiteIds,
 * each resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import app.repository.PassRepository

import com.weldaza.fma.feature.profile.domain.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSiteIds

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x60 : (Scope, ParametersHolder) -> GetActivePasses {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetActivePasses {
        // The inactive-pass factory takes the same repository and site-id interactor but uses
        // GetSelectedIdentityUserId instead of GetSelectedUserIdentityInfo. Keep that difference
        // in mind when editing either one.
        return GetActivePasses(
            getSelectedUserIdentityInfo = scope.get<GetSelectedUserIdentityInfo>(),
            passRepository = scope.get<PassRepository>(),
            getUserSiteIds = scope.get<GetUserSiteIds>(),
        )
    }
}
