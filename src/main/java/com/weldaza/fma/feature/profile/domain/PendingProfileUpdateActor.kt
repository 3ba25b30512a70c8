/*
 * Serialises the editor's actions. send holds a Mutex for the whole of each action's handling, so
 * an Update and a Save sent at the same time run one after the other against the store's current
 * pending value. Without it, the two read-then-write steps could overwrite each other. Callers
 * learn a Save's outcome through the action's result, which handle completes, and not from send's
 * return.
 */
package com.weldaza.fma.feature.profile.domain

import app.data.params.ProfileEditorAction
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileType
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.mergeWithPending
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Applies the profile editor's actions one at a time to the pending profile kept by the [PendingWaiverStore]:
 * an update changes it, a dismissal drops it, a save checks the client profile merged with it against the studio's
 * rules, keeps the checked fields and answers whether they are valid.
 */
class PendingProfileUpdateActor(private val config: PendingProfileUpdateConfig) {

    class PendingProfileUpdateConfig(
        val pendingWaiverStore: PendingWaiverStore,
        val dispatcherProvider: DispatcherProvider,
        val profileEditorValidator: ProfileEditorValidator,
        val getSelectedSubscriberClientProfileEditorState: GetSelectedSubscriberClientProfileEditorState,
        val getProfileType: GetProfileType,
        val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
        val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    )

    /**
     * kotlinx Mutex is not reentrant, so handle must never call send, or it would wait on itself.
     */
    private val mutex = Mutex()

    /**
     * The lock is taken before switching to the IO dispatcher. One action therefore finishes
     * completely, including its suspending loads, before the next one waiting on the lock starts.
     */
    suspend fun send(action: ProfileEditorAction) = mutex.withLock {
        withContext(config.dispatcherProvider.ioDispatcher) { handle(action) }
    }

    private suspend fun handle(action: ProfileEditorAction) {
        val store = config.pendingWaiverStore
        when (action) {
            ProfileEditorAction.Idle -> Unit
            is ProfileEditorAction.Update -> store.updatePendingState(action.applyUpdate(store.observePendingUpdates().value))
            // A dismissal resets the store to an empty editor state and discards all unsaved
            // edits.
            ProfileEditorAction.Dismiss -> store.clearPendingState()
            is ProfileEditorAction.Save -> try {
                // With no client profile, the edits are merged onto an empty editor state, so a
                // member creating a profile is checked against blanks plus whatever he has
                // entered.
                val client = config.getSelectedSubscriberClientProfileEditorState(null)
                    ?: SubscriberClientProfileEditorState()
                // The checked state is written back to the store, so the editor screen that
                // observes the store shows the checked fields with their errors.
                val validated = config.profileEditorValidator.validate(client.mergeWithPending(store.observePendingUpdates().value))
                store.updatePendingState(validated)
                // The result is Valid only when validate() returns VALID; every other validation
                // state gives Invalid, and both carry the checked state.
                action.result.complete(
                    if (validated.validate() == SubscriberClientProfileEditorState.ValidationState.VALID) {
                        ProfileEditResult.Valid(validated)
                    } else {
                        ProfileEditResult.Invalid(validated)
                    }
                )
            } catch (e: Exception) {
                // Any exception from loading or validating still completes the result with Failed,
                // so a caller awaiting the Save does not wait forever.
                action.result.complete(ProfileEditResult.Failed(e))
            }
        }
    }
}
