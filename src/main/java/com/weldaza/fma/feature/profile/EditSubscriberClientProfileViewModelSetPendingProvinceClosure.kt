/*
 * Sets the selected Province2 as the editor's state field. invoke returns a copy with state set to
 * FieldState.Pending(value); a null value clears the region, and the country is left unchanged.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import app.model.Province2

internal class EditSubscriberClientProfileViewModelSetPendingProvinceClosure(
    private val value: Province2?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(state = FieldState.Pending(value))
}
