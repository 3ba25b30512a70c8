/*
 * Puts a newly picked birth date into the profile editor. Invoking it returns a copy of the given
 * state whose birthDate is FieldState.Pending wrapping the captured LocalDate. All other fields
 * are carried over unchanged.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import java.time.LocalDate

internal class EditSubscriberClientProfileViewModelSetPendingBirthDateClosure(
    private val value: LocalDate,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(birthDate = FieldState.Pending(value))
}
