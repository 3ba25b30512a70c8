/*
 * Serves as the Koin factory for GetClassSettings, resolving GetSelectedGymInfo and
 * GetSiteSettings from the supplied scope and passing them to the constructor in that order. Every
 * call returns a new interactor.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClassSettings
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BookModuleBookModuleClosure1x6 : (Scope, ParametersHolder) -> GetClassSettings {

    companion object {
        @JvmField
        val INSTANCE = BookModuleBookModuleClosure1x6()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): GetClassSettings {
        return GetClassSettings(
            scope.get<GetSelectedGymInfo>(),
            scope.get<GetSiteSettings>()
        )
    }
}
