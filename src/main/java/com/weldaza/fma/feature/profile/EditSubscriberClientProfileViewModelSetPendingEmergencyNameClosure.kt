/*
 * Records the emergency contact's name as typed. invoke copies the editor state, setting
 * emergencyContactName to FieldState.Pending with the captured string and keeping every other
 * field.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingEmergencyNameClosure(
    private val value: String,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(emergencyContactName = FieldState.Pending(value))
}
