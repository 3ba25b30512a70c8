package app.model

import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity

/** Which subscriber tabs of a site to read, and in what order. */
data class FindSubscriberTabsRequest(
    val siteId: Long,
    val sortOrder: List<Pair<SubscriberTabSortOrderEntity, Boolean>>,
    val forceRefresh: Boolean = false,
)
