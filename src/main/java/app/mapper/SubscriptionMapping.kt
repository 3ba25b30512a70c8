/*
 * Copies a user-site link into its cache row, unwrapping the user id and converting the site
 * client id and site id to Int.
 */
package app.mapper

import app.model.UserSiteEntity
import com.weldaza.fma.core.data.cache.entities.CachedUserSite

fun UserSiteEntity.toEntity(): CachedUserSite = CachedUserSite(
    id = this.id,
    connectUserId = this.connectUserId.value,
    siteClientId = this.siteClientId.toInt(),
    siteName = this.siteName,
    siteId = this.siteId.toInt()
)
