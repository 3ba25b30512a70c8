/*
 * Builds a UserBusinessLink from a cached link, converting each raw id into its typed form through
 * conversion helpers that with puts in scope on each id type.
 */
package app.mapper3

import app.model.StringId
import com.weldaza.fma.core.data.cache.entities.CachedUserBusinessLink
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink

fun CachedUserBusinessLink.toFamilyAccount() = UserBusinessLink(
    identityUserId = with(IdentityUserId) { id.fromString() },
    clientId = with(SubscriberClientId) { clientId.fromString() },
    siteId = with(StringId) { siteId.fromLong() }
)
