/*
 * Maps a cached user-site row to a UserSiteEntity, wrapping raw ids in typed ones.
 */
package app.mapper3

import app.model.CheckoutEvent
import app.model.StringId
import app.model.UserSiteEntity
import com.weldaza.fma.core.data.cache.entities.CachedUserSite
import com.weldaza.fma.core.domain.SubscriberClientId

/**
 * Numeric site ids are turned into strings before wrapping, and connectUserId goes through
 * CheckoutEvent.of.
 */
fun CachedUserSite.toSubscriberDomain() = UserSiteEntity(
    id = id,
    connectUserId = CheckoutEvent.of(connectUserId),
    siteId = StringId(siteId.toString()),
    siteName = siteName,
    siteClientId = SubscriberClientId(siteClientId.toString())
)
