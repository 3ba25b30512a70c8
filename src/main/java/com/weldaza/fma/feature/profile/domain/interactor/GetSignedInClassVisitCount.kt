/*
 * Builds a visit-count request from the params and forwards the repository's count flow; the work
 * runs lazily, only when the returned flow is collected.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetVisitCountParam
import app.model.FlowInvoker
import app.repository.VisitRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class GetSignedInClassVisitCount(
    private val getVisitCountRequestBuilder: GetVisitCountRequestBuilder,
    private val userVisitsRepository: VisitRepository,
) : FlowInvoker<GetVisitCountParam, Int> {
    override fun invoke(param: GetVisitCountParam?): Flow<Int> = flow {
        val request = getVisitCountRequestBuilder.invoke(param)
        // With no request built, one 0 is emitted and the flow completes.
        if (request == null) {
            emit(0)
            return@flow
        }

        emitAll(userVisitsRepository.getUserVisitCount(request))
    }
}
