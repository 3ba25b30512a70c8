/*
 * Builds a business link request from the primary user's id and the selected location's subscriber
 * id, then pairs the link returned for it with that user's identity info.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.model.UseCase
import businesslink.BusinessLinkRequest
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo

/** The signed-in (primary) user's link to the selected location's business, whichever user is selected. */
class GetPrimaryUserBusinessLink(
    private val getUserBusinessLink: GetUserBusinessLink,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : UseCase<Unit, UserBusinessLinkResult?> {
    override suspend fun invoke(param: Unit?): UserBusinessLinkResult? {
        // With no primary user, no request is made and the result is null.
        val primaryUser = getPrimaryUserIdentityInfo() ?: return null
        val request = BusinessLinkRequest(primaryUser.id, getSelectedLocationSubscriberId.fetchSubscriberId(), false)
        return UserBusinessLinkResult(identityInfo = primaryUser, businessLink = getUserBusinessLink(request))
    }
}
