/*
 * Reports a screen selection through trackScreenSelection with the permission flag, counting the
 * known locations as 0 when the list is null.
 */
package com.weldaza.fma.views

import app.analytics.Analytics.ScreenView

internal class InitLocationActivityOnCreateClosure4x1x2x7(
	val showUp: Boolean,
	val region: String,
	val activity: InitLocationActivity
) : (ScreenView) -> Unit {
	override fun invoke(screenView: ScreenView) {
		trackScreenSelection(
			showUp.region(region),
			screenView,
			activity.viewModel.locations.value?.size
				?: 0,
			activity.permissionState.value
		)
	}
}
