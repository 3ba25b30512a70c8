package mapper

import app.model.CheckoutEvent
import app.model.StringId
import app.model.UserSiteEntity
import com.mindbodyonline.domain.UserSite
import com.weldaza.fma.core.domain.SubscriberClientId

/** A studio the Connect API says the user belongs to, as the app keeps it. */
fun UserSite.toUserSiteEntity() = UserSiteEntity(
    id = id,
    connectUserId = CheckoutEvent.of(userId),
    siteId = StringId(siteId.toString()),
    siteName = name.orEmpty(),
    siteClientId = SubscriberClientId(clientId.toString()),
)
