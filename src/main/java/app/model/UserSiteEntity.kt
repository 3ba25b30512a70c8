/*
 * Links a site's id, name and subscriber client id to a user id typed as ConnectUserId.
 */
package app.model

import com.weldaza.fma.core.domain.SubscriberClientId
import app.model.CheckoutEvent as ConnectUserId

data class UserSiteEntity(
    val id: Long,
    val connectUserId: ConnectUserId,
    val siteId: StringId,
    val siteName: String,
    val siteClientId: SubscriberClientId
)
