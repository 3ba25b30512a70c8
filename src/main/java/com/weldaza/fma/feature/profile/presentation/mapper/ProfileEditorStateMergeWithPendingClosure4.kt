/*
 * Singleton function object that reads the country field state, whose value may be null, from a
 * profile editor state for selector use.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.Country
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal object ProfileEditorStateMergeWithPendingClosure4 : (SubscriberClientProfileEditorState) -> FieldState<Country?> {
    override fun invoke(state: SubscriberClientProfileEditorState): FieldState<Country?> = state.country
}
