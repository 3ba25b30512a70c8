package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.NextVisitState
import signin.SignInRequest

internal class NextVisitViewModelCheckInClosure1x1x1(
    private val model: NextVisitViewModel,
    private val state: NextVisitState
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.signInClient.signIn(
            SignInRequest(
                studioId = state.siteId.toString(),
                classId = state.visitIdValue
            )
        )
    }
}
