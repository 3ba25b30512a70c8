/*
 * Applies a newly chosen country, which may be null, to the profile editor state. The returned
 * copy always has country set to FieldState.Pending. Depending on whether the current region still
 * fits, the region field is either kept or replaced.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.domain.createNoneRegion
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import app.model.Country

internal class EditSubscriberClientProfileViewModelSetPendingCountryClosure(
    private val value: Country?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState {
        val currentRegion = editorState.state.value
        // Keep the selected region when it still matches the new country; otherwise reset it
        return if (currentRegion?.countryCode == value?.code) {
            editorState.copy(country = FieldState.Pending(value))
        } else {
            // On a mismatch the region becomes Pending of the country's none-region, or
            // Pending(null) when the country was cleared.
            editorState.copy(
                country = FieldState.Pending(value),
                state = FieldState.Pending(value?.let { country -> country.createNoneRegion() }),
            )
        }
    }
}
