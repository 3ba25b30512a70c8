/*
 * Builds the paged visits request for the selected identity, or returns null when there is no
 * identity user id. The direction sets the time window and the sort order. Upcoming visits start
 * at the current UTC instant and always sort ascending. Previous visits end at that instant and
 * can be limited to signed-in visits by the global settings. With a null param, the direction,
 * sort order, window start and include flags are all left unset, and paging falls back to its
 * defaults.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetVisitsParam
import request.UserVisitsRequest
import com.weldaza.fma.core.data.remote.service.params.ClassVisitStatus
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import config.ConfigRepository
import app.model.UseCase
import java.time.ZoneOffset
import java.time.ZonedDateTime

class GetVisitsRequestBuilder(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getOwnerId: ConfigRepository,
    private val getWapGlobalSettings: GetWapGlobalSettings
) : UseCase<GetVisitsParam, UserVisitsRequest?> {

    override suspend fun invoke(param: GetVisitsParam?): UserVisitsRequest? {
        val userId = getSelectedIdentityUserId() ?: return null

        // Previous visits follow the studio setting for showing signed-in visits only
        val classVisitStatus = when {
            // An explicit signedInOnly wins over both direction and settings: PREVIOUS with
            // signedInOnly true gives IS_SIGNED_IN without fetching the settings.
            param?.signedInOnly == true -> ClassVisitStatus.IS_SIGNED_IN
            param?.direction == VisitEntityDirection.PREVIOUS -> {
                if (getWapGlobalSettings.fetch().showSignedInVisitsOnly)
                    ClassVisitStatus.IS_SIGNED_IN
                else
                    ClassVisitStatus.NONE
            }
            else -> ClassVisitStatus.NONE
        }

        // Page index defaults to 1 and page size to 7 when the param or its field is null; the
        // include flags stay null in that case.
        return UserVisitsRequest(
            identityUserId = userId.value,
            showWaitlist = param?.includeWaitlist,
            showClasses = param?.includeClasses,
            showEnrollments = param?.includeEnrollments,
            showAppointments = param?.includeAppointments,
            organizationRelatedId = getOwnerId(),

            pageIndex = param?.page ?: 1,
            pageSize = param?.pageSize ?: 7,
            after = when {
                // For UPCOMING, any after value in the param is ignored and replaced by the
                // current instant.
                param?.direction == VisitEntityDirection.UPCOMING -> ZonedDateTime.now().withZoneSameInstant(
                    ZoneOffset.UTC
                )
                else -> param?.after
            },
            before = when {
                // Only PREVIOUS gets an upper bound; every other direction leaves before as null,
                // even when the param carries one.
                param?.direction == VisitEntityDirection.PREVIOUS -> ZonedDateTime.now().withZoneSameInstant(
                    ZoneOffset.UTC
                )
                else -> null
            },
            ascending = param?.direction == VisitEntityDirection.UPCOMING || param?.ascending == true,
            classVisitStatus = classVisitStatus
        )
    }

    companion object
}
