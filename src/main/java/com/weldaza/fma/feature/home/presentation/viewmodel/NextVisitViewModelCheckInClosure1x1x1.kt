/*
 * A suspend function that, when invoked, asks the view model to sign the client in, sending the
 * visit's site id as text and its visit id.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.NextVisitState
import params.SignInRequest

internal class NextVisitViewModelCheckInClosure1x1x1(
    private val model: NextVisitViewModel,
    private val state: NextVisitState
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.signInClient(
            SignInRequest(
                studioId = state.siteId.toString(),
                visitId = state.visitId
            )
        )
    }
}
