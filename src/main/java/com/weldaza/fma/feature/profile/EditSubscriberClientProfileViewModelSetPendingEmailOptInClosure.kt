/*
 * Stores the email opt-in toggle in the profile editor. invoke returns a copy of the state whose
 * emailOptIn is FieldState.Pending of the captured Boolean, leaving the other fields as they were.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingEmailOptInClosure(
    private val value: Boolean,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(emailOptIn = FieldState.Pending(value))
}
