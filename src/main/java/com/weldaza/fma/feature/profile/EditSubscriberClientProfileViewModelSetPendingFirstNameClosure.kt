/*
 * Applies an entered first name to the editor state. Unlike the Pending setters, it stores
 * FieldState.Validated with ValidationResult.Valid, so the returned copy marks any string, even an
 * empty one, as valid without running a check.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidationResult

internal class EditSubscriberClientProfileViewModelSetPendingFirstNameClosure(
    private val firstName: String,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(firstName = FieldState.Validated(firstName, ValidationResult.Valid))
}
