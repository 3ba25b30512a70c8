package requests

import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.util.Date

/** Which purchases of a user at a studio to fetch: those between two dates, one page of them, in what order. */
data class PurchaseHistoryParams(
    val userId: IdentityUserId,
    val locationSubscriberId: String,
    val startDate: Date,
    val endDate: Date,
    val pageIndex: Int,
    val pageSize: Int,
    val sortOrder: List<Pair<PurchaseHistorySortOrderEntity, Boolean>>,
)
