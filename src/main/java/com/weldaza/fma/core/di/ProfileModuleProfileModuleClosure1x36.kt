/*
 * Supplies GetUpcomingVisits to Koin by asking the scope for the visits request builder, the visit
 * repository and the site settings interactor.
 */
package com.weldaza.fma.core.di

import app.repository.VisitRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUpcomingVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsRequestBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x36 : Function2<Scope, ParametersHolder, GetUpcomingVisits> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUpcomingVisits {
        // Nothing is read from the parameters holder, so callers cannot pass runtime values
        // through injection parameters; each dependency comes only from the scope.
        return GetUpcomingVisits(
            scope.get<GetVisitsRequestBuilder>(),
            scope.get<VisitRepository>(),
            scope.get<GetSiteSettings>()
        )
    }
}
