/*
 * Singleton function object that reads the boolean emailOptIn field state from a profile editor
 * state, usable wherever this selector type is expected.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal object ProfileEditorStateMergeWithPendingClosure21 : (SubscriberClientProfileEditorState) -> FieldState<Boolean> {
    override fun invoke(state: SubscriberClientProfileEditorState): FieldState<Boolean> = state.emailOptIn
}
