/*
 * Turns the stream of global settings into a stream of visit-count states. Each settings emission
 * yields None when the class visit count is hidden; otherwise it reads the signed-in class visit
 * count and wraps it as Count only when it is positive. The request parameter is not used.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.FlowInvoker
import request.UserVisitsRequest
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.VisitsCount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetVisitsCountState(
    private val getWapGlobalSettings: GetWapGlobalSettings,
    private val getVisitsCount: GetSignedInClassVisitCount
) : FlowInvoker<UserVisitsRequest, VisitsCount> {

    override operator fun invoke(param: UserVisitsRequest?): Flow<VisitsCount> = flow {
        getWapGlobalSettings().collect {
            if (it.showVisitClassCount.not())
                emit(VisitsCount.None)
            else {
                // first() takes only the current count, so later count changes are not emitted
                // until the settings emit again.
                val count = getVisitsCount().first()
                emit(if (count > 0) VisitsCount.Count(count) else VisitsCount.None)
            }
        }
    }
}
