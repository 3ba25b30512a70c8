package businesslink

import app.model.StringId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** Which identity user's link to which business (site) to read; without a business, the selected location's. */
class BusinessLinkRequest(
    val userId: IdentityUserId?,
    val businessId: StringId?,
    val forceRefresh: Boolean,
)
