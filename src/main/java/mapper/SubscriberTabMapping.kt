package mapper

import app.mapper.toDomain
import app.model.SubscriberTabItem
import com.weldaza.fma.core.data.cache.entities.CachedSubscriberTab
import com.weldaza.fma.core.data.remote.model.SubscriberTab

/** A site's schedule tab as the schedule API sends it, as the cache keeps it. */
fun SubscriberTab.toCachedSubscriberTab(siteId: Long) = CachedSubscriberTab(
    tabId = tabId,
    consumerModeName = name,
    sortOrder = sortOrder,
    isReservation = isReservation,
    isEnrollment = isEnrollment,
    isAppointment = isAppointment,
    typeGroupIds = groupIds,
    tabData = tabData,
    siteId = siteId,
)

/** A site's schedule tab as the schedule API sends it, as the app shows it. */
fun SubscriberTab.toSubscriberTabItem(): SubscriberTabItem = toCachedSubscriberTab(siteId = 0L).toDomain()
