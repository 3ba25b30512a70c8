/*
 * Records a chosen GenderOption in the profile editor. invoke returns a copy of the incoming state
 * whose gender is FieldState.Pending wrapping the captured option, with the other fields left as
 * they are.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import app.model.GenderOption

internal class EditSubscriberClientProfileViewModelSetPendingGenderClosure(
    private val value: GenderOption,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(gender = FieldState.Pending(value))
}
