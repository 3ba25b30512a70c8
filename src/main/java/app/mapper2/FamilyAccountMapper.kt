package app.mapper2

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink
import com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse
import app.model.StringId

internal fun PutBusinessLinkResponse.toFamilyAccount(): UserBusinessLink {
    return UserBusinessLink(
        identityUserId = IdentityUserId.orEmpty(identityUserId()?.let { IdentityUserId.fromString(it) }),
        clientId = SubscriberClientId.orEmpty(clientId()?.let { SubscriberClientId.fromString(it) }),
        businessId = StringId.orDefault(siteId()?.let { StringId.fromString(it) })
    )
}
