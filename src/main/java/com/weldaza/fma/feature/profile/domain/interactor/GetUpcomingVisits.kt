/*
 * Emits the visits of the request the builder makes from the query. When no request can be built,
 * the flow emits one empty list and completes.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetVisitsParam
import app.model.FlowInvoker
import app.model.VisitEntity
import app.repository.VisitRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** The signed-in member's upcoming visits (the first page the query asks for); none when no user is selected. */
class GetUpcomingVisits(
    private val getUpcomingVisitsRequestBuilder: GetVisitsRequestBuilder,
    private val userVisitsRepository: VisitRepository,
    private val getSiteSettings: GetSiteSettings,
) : FlowInvoker<GetVisitsParam, List<VisitEntity>> {

    override fun invoke(param: GetVisitsParam?): Flow<List<VisitEntity>> = flow {
        // The builder decides from the param whether there is anyone to ask for; a null request
        // means no selected user.
        val request = getUpcomingVisitsRequestBuilder(param)
        if (request == null) {
            emit(emptyList())
            return@flow
        }
        // Each page the repository emits is reduced to its results, so only the visit list reaches
        // collectors.
        emitAll(userVisitsRepository.getUserVisits(request).map { it.results })
    }
}
