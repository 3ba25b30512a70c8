/*
 * Singleton function object that reads the state field state, whose province value may be null,
 * from a profile editor state for selector use.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.Province2
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal object ProfileEditorStateMergeWithPendingClosure7 : (SubscriberClientProfileEditorState) -> FieldState<Province2?> {
    override fun invoke(state: SubscriberClientProfileEditorState): FieldState<Province2?> = state.state
}
