package query

import app.model.StringId
import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** Which passes of a user to fetch across their sites, how many, and in what order. */
data class PassesRequest(
    val identityUserId: IdentityUserId,
    val siteIds: Set<StringId>,
    val filterFlags: Int,
    val requestReferences: Boolean,
    val limit: Int,
    val sortOrder: List<Pair<PassesSortOrderEntity, Boolean>>,
)
