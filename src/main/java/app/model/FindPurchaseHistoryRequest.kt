package app.model

import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** A page of a user's purchases at a site, and its order. */
data class FindPurchaseHistoryRequest(
    val userId: IdentityUserId,
    val siteId: SubscriberClientId,
    val page: Int,
    val pageSize: Int,
    val sortOrder: List<Pair<PurchaseHistorySortOrderEntity, Boolean>>,
)
