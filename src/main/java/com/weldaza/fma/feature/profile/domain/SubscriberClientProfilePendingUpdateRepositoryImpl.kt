/*
 * Holds one editor state in a MutableStateFlow, which update and clear replace as a whole, and at
 * most one signature. Ownership of the signature's file moves with it: the store deletes a
 * replaced file, and whoever takes the signature gets the file.
 */
package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the profile editor's unsaved changes in memory, and a signed waiver until the member it belongs to is a
 * client of its studio: [takePendingSignature] hands it over only for the selected user at the selected studio.
 */
class SubscriberClientProfilePendingUpdateRepositoryImpl(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : PendingWaiverStore {

    /**
     * Starts as the same empty state that clearPendingState restores.
     */
    private val pendingState = MutableStateFlow(SubscriberClientProfileEditorState())

    private var pendingSignature: PendingLiabilityWaiverSignature? = null

    override fun observePendingUpdates(): StateFlow<SubscriberClientProfileEditorState> = pendingState

    override fun updatePendingState(state: SubscriberClientProfileEditorState) {
        pendingState.value = state
    }

    override fun clearPendingState() {
        pendingState.value = SubscriberClientProfileEditorState()
    }

    override fun storePendingSignature(signature: PendingLiabilityWaiverSignature) {
        // If signature A is held and B is stored, A's file is deleted; storing A again with the
        // same file keeps that file.
        pendingSignature?.file?.takeIf { it != signature.file }?.delete()
        pendingSignature = signature
    }

    override suspend fun takePendingSignature(): PendingLiabilityWaiverSignature? {
        val signature = pendingSignature ?: return null
        val identityUserId = getSelectedIdentityUserId()
        val siteId = getSelectedLocationSubscriberId.fetchSubscriberId()
        // On a mismatch the signature stays stored, so it can still be taken once that user and
        // studio are selected again.
        if (signature.identityId != identityUserId || signature.siteId != siteId) return null
        // Clearing before returning means a second take returns null, and a later store will not
        // delete the file now held by the caller.
        pendingSignature = null
        return signature
    }
}
