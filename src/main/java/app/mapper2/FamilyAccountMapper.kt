package app.mapper2

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink
import com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse
import app.model.StringId

/**
 * Each missing id in the response falls back to orEmpty or orDefault instead of failing, so a link
 * is always built.
 */
internal fun PutBusinessLinkResponse.toFamilyAccount(): UserBusinessLink {
    return UserBusinessLink(
        identityUserId = with(IdentityUserId) { identityUserId()?.let { it.fromString() }.orEmpty() },
        clientId = with(SubscriberClientId) { clientId()?.let { it.fromString() }.orEmpty() },
        siteId = with(StringId) { siteId()?.let { it.fromString() }.orDefault() }
    )
}
