/*
 * Models the actions a profile editor can receive. Idle and Dismiss carry nothing. Update wraps a
 * function from one editor state to the next. Save carries a CompletableDeferred that can receive
 * the ProfileEditResult.
 */
package app.data.params

import com.weldaza.fma.feature.profile.domain.ProfileEditResult
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.CompletableDeferred

sealed class ProfileEditorAction {
    object Idle : ProfileEditorAction()
    data class Update(
        val function: (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState
    ) : ProfileEditorAction() {
        /**
         * Runs the wrapped function on the given state and returns the new state it produces.
         */
        fun applyUpdate(state: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState {
            return function(state)
        }

    }

    object Dismiss : ProfileEditorAction()
    data class Save(
        val result: CompletableDeferred<ProfileEditResult>
    ) : ProfileEditorAction()
}
