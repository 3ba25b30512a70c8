/*
 * Builds a visit count request for the selected identity user, or returns null when no user is
 * selected, using the ConfigRepository value converted to Int as site id.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetVisitCountParam
import app.model.UseCase
import request.VisitCountRequest
import config.ConfigRepository
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import java.time.ZoneOffset
import java.time.ZonedDateTime

class GetVisitCountRequestBuilder(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getOwnerId: ConfigRepository,
) : UseCase<GetVisitCountParam, VisitCountRequest?> {

    override suspend fun invoke(param: GetVisitCountParam?): VisitCountRequest? {
        val userId = getSelectedIdentityUserId()?.value ?: return null
        val siteId = getOwnerId().toInt()
        // Without param.after, the start date is now in the system zone with the year set to 2000,
        // and the end is now converted to UTC.
        val after = param?.after ?: ZonedDateTime.now().withYear(2000)
        val before = ZonedDateTime.now().withZoneSameInstant(ZoneOffset.UTC)
        return VisitCountRequest(
            userId = userId,
            siteId = siteId,
            lastModifiedTime = before,
            startDate = after,
        )
    }
}
