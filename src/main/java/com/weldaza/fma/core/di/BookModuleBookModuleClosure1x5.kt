/*
 * Builds a GetSubscriberTabs interactor for Koin by resolving three collaborators from the given
 * scope and passing them to the constructor by position. The class holds no state between calls,
 * so one INSTANCE can serve every lookup.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.CatalogRepository

internal class BookModuleBookModuleClosure1x5 : (Scope, ParametersHolder) -> GetSubscriberTabs {

    companion object {
        @JvmField
        val INSTANCE = BookModuleBookModuleClosure1x5()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): GetSubscriberTabs {
        return GetSubscriberTabs(
            scope.get<GetSelectedLocationSubscriberId>(),
            scope.get<CatalogRepository>(),
            scope.get<GetGymSettings>()
        )
    }
}
