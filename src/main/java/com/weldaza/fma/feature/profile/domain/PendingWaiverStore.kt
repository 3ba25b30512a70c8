package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.StateFlow

/** The profile changes the member has made and not yet saved, and a liability waiver signature not yet uploaded. */
interface PendingWaiverStore {
    /**
     * Being a StateFlow, it gives readers the current pending state at once.
     */
    fun observePendingUpdates(): StateFlow<SubscriberClientProfileEditorState>

    fun updatePendingState(state: SubscriberClientProfileEditorState)

    fun clearPendingState()

    fun storePendingSignature(signature: PendingLiabilityWaiverSignature)

    /**
     * Hands the stored signature over once. Returns null when none may be taken.
     */
    suspend fun takePendingSignature(): PendingLiabilityWaiverSignature?
}
