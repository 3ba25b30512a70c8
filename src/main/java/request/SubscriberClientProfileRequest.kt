package request

import app.model.StringId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * Asks for an identity user's client profile at a studio site ([subscriberIds]): read from the cache first unless
 * [isForceRefresh]; [isSubscriberClient] says the user is known to be a client there (just saved), so the backend is asked.
 */
data class SubscriberClientProfileRequest(
    val connectUserId: IdentityUserId,
    val subscriberIds: StringId,
    val isForceRefresh: Boolean = false,
    val isSubscriberClient: Boolean = false,
)
