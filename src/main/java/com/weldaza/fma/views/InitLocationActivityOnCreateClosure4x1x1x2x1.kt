/*
 * Automatically selects the first autocomplete suggestion. It acts only when autoSelect is true
 * and autocompleteItems is non-null and non-empty; it then calls the activity's select extension
 * with the current permission flag, and otherwise does nothing.
 */
package com.weldaza.fma.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class InitLocationActivityOnCreateClosure4x1x1x2x1(
	val autoSelect: Boolean,
	val activity: InitLocationActivity,
	val focusManager: FocusManager,
	val searchState: MutableState<String>,
	val showUp: Boolean,
	val region: String
) : () -> Unit {
	override fun invoke() {
		if (autoSelect) {
			val places = activity.viewModel.autocompleteItems.value
			if (places != null) {
				val place = places.firstOrNull()
				if (place != null) {
					with(activity) {
						place.select(
							focusManager,
							searchState,
							showUp.region(region),
							permissionState.value
						)
					}
				}
			}
		}
	}
}
