/*
 * Builds a GetVisitCountRequestBuilder for Koin by resolving the selected identity user id
 * interactor and the config repository from the scope, ignoring the parameters holder.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitCountRequestBuilder
import config.ConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x35 : Function2<Scope, ParametersHolder, GetVisitCountRequestBuilder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetVisitCountRequestBuilder {
        // Koin's get throws when either type has no definition, so both must be registered.
        return GetVisitCountRequestBuilder(scope.get<GetSelectedIdentityUserId>(), scope.get<ConfigRepository>())
    }
}
