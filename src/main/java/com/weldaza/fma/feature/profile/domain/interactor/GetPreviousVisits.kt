/*
 * Streams pages of the user's previous visits by building a request from the param and forwarding
 * the repository's flow unchanged.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.model.FlowInvoker
import app.model.PageEntity
import app.model.VisitEntity
import app.data.params.GetVisitsParam
import app.repository.VisitRepository

class GetPreviousVisits(
    private val getPreviousVisitsRequestBuilder: GetVisitsRequestBuilder,
    private val userVisitsRepository: VisitRepository
) : FlowInvoker<GetVisitsParam, PageEntity<VisitEntity>> {

    override fun invoke(param: GetVisitsParam?): Flow<PageEntity<VisitEntity>> = flow {
        val request = getPreviousVisitsRequestBuilder(param)
        // When the builder returns no request, a single empty page with a zero total is emitted
        // and the repository is never called.
        if (request == null) {
            emit(PageEntity(totalResultCount = 0, results = emptyList()))
            return@flow
        }
        emitAll(userVisitsRepository.getUserVisits(request))
    }
}
