/*
 * Exposes the pending subscriber client profile edits held by the pending waiver store as a
 * StateFlow, so observers get the current editor state at once and then each later change.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.FlowInvoker
import com.weldaza.fma.feature.profile.domain.PendingWaiverStore
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.StateFlow

class ObservePendingSubscriberClientProfile(
    private val subscriberClientProfilePendingUpdateRepository: PendingWaiverStore
) : FlowInvoker<Unit, SubscriberClientProfileEditorState> {

    override fun invoke(param: Unit?): StateFlow<SubscriberClientProfileEditorState> {
        return subscriberClientProfilePendingUpdateRepository.observePendingUpdates()
    }
}
