/*
 * Delegates a gym choice to the view model's selectGym, together with the screen,
 * showUp.region(region) and whether location permission is currently granted.
 */
package com.weldaza.fma.views

import app.analytics.Analytics.ScreenView
import app.model.WapLocationEntity

internal class InitLocationActivityOnCreateClosure4x1x2x4(
	val activity: InitLocationActivity,
	val showUp: Boolean,
	val region: String
) : (WapLocationEntity, ScreenView) -> Unit {
	override fun invoke(location: WapLocationEntity, screenView: ScreenView) {
		activity.viewModel.selectGym(
			location,
			screenView,
			showUp.region(region),
			activity.permissionState.value
		)
	}
}
