package com.weldaza.fma.feature.location.domain.interactor

import app.converters.toLocationMboSettings
import app.converters.toSiteSettings
import app.model.FlowInvoker
import app.repository.SiteSettingsRepository
import config.AppConfigStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import sitesettings.SiteSettings

/**
 * The site settings of the studio location the member chose (cached by the repository, else fetched), each read kept
 * in [AppConfigStore], where the checkouts read the studio's locale.
 */
class GetSiteSettings(
    private val siteSettingsRepository: SiteSettingsRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val appConfigStore: AppConfigStore,
) : FlowInvoker<Unit, SiteSettings> {

    suspend fun fetchSettings(): SiteSettings = siteSettingsRepository
        .getSiteSettings(getSelectedLocationSubscriberId.fetchSubscriberId().toString(), null)
        .toSiteSettings()
        .also { appConfigStore.saveSettings(it.toLocationMboSettings()) }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(param: Unit?): Flow<SiteSettings> = getSelectedLocationSubscriberId()
        .flatMapLatest { siteId -> siteSettingsRepository.getSiteSettingsFlow(siteId.toString()) }
        .map { it.toSiteSettings().also { settings -> appConfigStore.saveSettings(settings.toLocationMboSettings()) } }
}
