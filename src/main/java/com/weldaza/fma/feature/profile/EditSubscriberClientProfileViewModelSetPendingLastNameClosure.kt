/*
 * Applies an entered last name to the editor state as FieldState.Validated paired with
 * ValidationResult.Valid rather than Pending. The returned copy therefore treats whatever string
 * was captured, including an empty one, as already valid.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidationResult

internal class EditSubscriberClientProfileViewModelSetPendingLastNameClosure(
    private val lastName: String,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(lastName = FieldState.Validated(lastName, ValidationResult.Valid))
}
