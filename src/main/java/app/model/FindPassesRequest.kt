package app.model

import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** A page of a user's active or inactive passes, and its order. */
data class FindPassesRequest(
    val userId: IdentityUserId,
    val isActive: Boolean,
    val page: Int,
    val pageSize: Int,
    val sortOrder: List<Pair<PassesSortOrderEntity, Boolean>>,
)
