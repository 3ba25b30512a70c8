/*
 * Builds a business-link request for the currently selected identity user and pairs the fetched
 * link with that user's profile. When no user is selected it returns null and skips the link
 * lookup.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import businesslink.BusinessLinkInput
import businesslink.BusinessLinkRequest
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import app.model.UseCase

class GetSelectedUserBusinessLink(
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val getUserBusinessLink: GetUserBusinessLink,
) : UseCase<BusinessLinkInput?, UserBusinessLinkResult?> {
    override suspend fun invoke(param: BusinessLinkInput?): UserBusinessLinkResult? {
        val identityUserProfile = getSelectedUserIdentityInfo() ?: return null
        // A null input gives a request with no site id and isDefault false.
        val request = BusinessLinkRequest(
            identityUserProfile.id,
            param?.siteId,
            param?.isDefault ?: false
        )
        // This local shadows the use case property; from here on the name holds the fetched link.
        val getUserBusinessLink = getUserBusinessLink(request)
        return UserBusinessLinkResult(
            identityInfo = identityUserProfile,
            businessLink = getUserBusinessLink
        )
    }
}
