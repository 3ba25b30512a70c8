/*
 * Forwards the place the user picks to the activity's select extension, called inside
 * with(activity) so that member extension resolves. It passes the captured focus manager, the
 * search state, showUp.region(region) and the current permission flag.
 */
package com.weldaza.fma.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import location.PlaceSelection

internal class InitLocationActivityOnCreateClosure4x1x2x1(
	val activity: InitLocationActivity,
	val focusManager: FocusManager,
	val searchState: MutableState<String>,
	val showUp: Boolean,
	val region: String
) : (PlaceSelection) -> Unit {
	override fun invoke(place: PlaceSelection) {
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
