/*
 * Decides which kind of subscriber tab a cached row becomes by checking its three type flags in a
 * fixed order.
 */
package app.mapper

import app.model.SubscriberTabItem
import com.weldaza.fma.core.data.cache.entities.CachedSubscriberTab

fun CachedSubscriberTab.toDomain(): SubscriberTabItem {
    // A null id list becomes an empty list for the three typed tabs.
    val ids = typeGroupIds
    // Flags are checked in the order reservation, enrollment, appointment, so a row with several
    // flags set takes the first match. A row with none set becomes Other, which carries the tab
    // data, with null turned into an empty string, instead of type group ids.
    return when {
        isReservation -> SubscriberTabItem.Reservation(
            tabId = tabId,
            consumerModeName = consumerModeName,
            sortOrder = sortOrder,
            typeGroupIds = ids ?: emptyList()
        )
        isEnrollment -> SubscriberTabItem.Enrollment(
            tabId = tabId,
            consumerModeName = consumerModeName,
            sortOrder = sortOrder,
            typeGroupIds = ids ?: emptyList()
        )
        isAppointment -> SubscriberTabItem.Appointment(
            tabId = tabId,
            consumerModeName = consumerModeName,
            sortOrder = sortOrder,
            typeGroupIds = ids ?: emptyList()
        )
        else -> SubscriberTabItem.Other(
            tabId = tabId,
            consumerModeName = consumerModeName,
            sortOrder = sortOrder,
            tabData = tabData ?: ""
        )
    }
}
