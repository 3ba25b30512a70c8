package app.mapper3

import app.model.CheckoutEvent
import app.model.StringId
import app.model.UserSiteEntity
import com.weldaza.fma.core.data.cache.entities.CachedUserSite
import com.weldaza.fma.core.domain.SubscriberClientId

fun CachedUserSite.toSubscriberDomain() = UserSiteEntity(
    id = id,
    connectUserId = CheckoutEvent.of(connectUserId),
    siteId = StringId.of(siteId),
    siteName = siteName,
    siteClientId = SubscriberClientId.of(siteClientId)
)
