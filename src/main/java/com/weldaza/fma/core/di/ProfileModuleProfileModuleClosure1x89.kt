/*
 * Assembles GetRequiredSubscriberProfileFields from the selected location's subscriber id lookup
 * and a SiteDataRepository, both fetched from the Koin scope inside a block body.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.SiteDataRepository

internal object ProfileModuleProfileModuleClosure1x89 : Function2<Scope, ParametersHolder, GetRequiredSubscriberProfileFields> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetRequiredSubscriberProfileFields {
        // The repository is resolved under the type SiteDataRepository but passed to the parameter
        // named subscriberProfileConfigurationRepository, so whatever is registered under
        // SiteDataRepository is what fills that parameter.
        return GetRequiredSubscriberProfileFields(
            getSubscriberId = scope.get<GetSelectedLocationSubscriberId>(),
            subscriberProfileConfigurationRepository = scope.get<SiteDataRepository>(),
        )
    }
}
