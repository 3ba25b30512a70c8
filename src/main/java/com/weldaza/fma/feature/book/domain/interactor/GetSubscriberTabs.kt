/*
 * Gives a flow of the selected site's schedule tabs. The site id is fetched when the flow is
 * collected, and the catalog's tabs, sorted by SORT_ORDER, are requested for it. Each list is then
 * combined with the latest gym settings, so a change to either one filters the list again. Each
 * tab kind has its own enable switch, and every kind also drops tabs whose id is in
 * mboTabsDenyList.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.model.FindSubscriberTabsRequest
import app.model.FlowInvoker
import app.model.SubscriberTabItem
import app.model.WapLocationSettingsEntity
import app.repository.CatalogRepository
import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

/**
 * The schedule tabs of the selected location's site, in their sort order, less those the location's settings turn
 * off (classes, enrollments, appointments, the studio's own tabs) or deny by id.
 */
class GetSubscriberTabs(
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val catalogRepository: CatalogRepository,
    private val getGymSettings: GetGymSettings,
) : FlowInvoker<Unit, List<SubscriberTabItem>> {

    /**
     * flow is cold, so the subscriber id lookup runs again for each collector.
     */
    override fun invoke(param: Unit?): Flow<List<SubscriberTabItem>> =
        flow { emit(getSelectedLocationSubscriberId.fetchSubscriberId().toLong()) }
            .flatMapLatest { siteId ->
                catalogRepository.getCatalogItems(
                    FindSubscriberTabsRequest(siteId, listOf(SubscriberTabSortOrderEntity.SORT_ORDER to true)),
                    null
                )
            }
            .combine(getGymSettings()) { tabs, settings -> tabs.filter { settings.shows(it) } }

    /**
     * The when has no else, so a new tab kind must be handled here before this compiles.
     */
    private fun WapLocationSettingsEntity.shows(tab: SubscriberTabItem): Boolean = when (tab) {
        is SubscriberTabItem.Reservation -> enableSubscriberTabsClasses && tab.tabId !in mboTabsDenyList
        is SubscriberTabItem.Enrollment -> enableSubscriberTabsEnrollments && tab.tabId !in mboTabsDenyList
        is SubscriberTabItem.Appointment -> enableSubscriberTabsAppointments && tab.tabId !in mboTabsDenyList
        is SubscriberTabItem.Other -> enableSubscriberTabsManagement && tab.tabId !in mboTabsDenyList
    }
}
