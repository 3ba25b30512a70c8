/*
 * Koin definition assembling GetSiteSettings from three dependencies resolved in the caller's
 * scope: its repository, the subscriber id interactor and AppConfigStore.
 */
package com.weldaza.fma.core.di

import config.AppConfigStore
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.SiteSettingsRepository

internal object KoinModulesCoreModuleClosure1x11 :
    (Scope, ParametersHolder) -> GetSiteSettings {

    /**
     * Registered as a factory in coreModule, so each injection builds a new instance and resolves
     * all three inputs again.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSiteSettings =

        GetSiteSettings(
            siteSettingsRepository = scope.get<SiteSettingsRepository>(),
            getSelectedLocationSubscriberId = scope.get<GetSelectedLocationSubscriberId>(),
            appConfigStore = scope.get<AppConfigStore>()
        )
}
