/*
 * Singleton function object that reads the middleName field state from a profile editor state,
 * usable wherever this selector type is expected.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal object ProfileEditorStateMergeWithPendingClosure18 : (SubscriberClientProfileEditorState) -> FieldState<String> {
    override fun invoke(state: SubscriberClientProfileEditorState): FieldState<String> = state.middleName
}
