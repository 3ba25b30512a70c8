/*
 * Cancels a visit for the selected identity user at the selected location and maps the
 * repository's response to a VisitCancellationState. The request is required, and the identity
 * user id is resolved before the subscriber id and the cancel call. A missing user therefore fails
 * with DataNotFoundException before any cancel request is made.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.repository.VisitRepository
import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import cancellation.CancellationRequest
import k3.VisitCancellationMapper
import app.model.UseCase

@StabilityInferred(parameters = 0)
class GetVisitCancellationState(
    private val visitsRepository: VisitRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId
) : UseCase<CancellationRequest, VisitCancellationState> {

    override suspend fun invoke(param: CancellationRequest?): VisitCancellationState {
        if (param == null) throw IllegalArgumentException()
        val identityUserId = getSelectedIdentityUserId() ?: throw DataNotFoundException(
            "Cannot get cancellation state because no identity user id was found"
        )
        val locationSubscribeId = getSelectedLocationSubscriberId.fetchSubscriberId()
        val cancelVisit =
            visitsRepository.cancelVisit(identityUserId, locationSubscribeId, param.visitId)
        // A response the mapper turns into null is raised as IllegalArgumentException rather than
        // mapped to some default state.
        return VisitCancellationMapper.map(cancelVisit) ?: throw IllegalArgumentException()
    }
}
