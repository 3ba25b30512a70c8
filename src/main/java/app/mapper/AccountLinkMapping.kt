/*
 * Builds the cache row for a user-to-business link. The cache key joins the text forms of the user
 * id and the site id with no separator.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedUserBusinessLink
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink

fun UserBusinessLink.toEntity(): CachedUserBusinessLink =
    CachedUserBusinessLink(
        cacheId = "${identityUserId}${siteId}",
        id = identityUserId.value,
        clientId = clientId.value,
        siteId = siteId.value.toLong(),
    )
