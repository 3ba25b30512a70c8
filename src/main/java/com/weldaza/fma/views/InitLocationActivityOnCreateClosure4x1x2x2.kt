/*
 * Passes a chosen location straight to the view model's selectLocation, with no analytics or
 * permission check.
 */
package com.weldaza.fma.views

import app.model.WapLocationEntity

internal class InitLocationActivityOnCreateClosure4x1x2x2(
	val activity: InitLocationActivity
) : (WapLocationEntity) -> Unit {
	override fun invoke(location: WapLocationEntity) {
		activity.viewModel.selectLocation(location)
	}
}
