/*
 * Logs a location-selected analytics event, then hands the location to the view model's
 * selectLocation.
 */
package com.weldaza.fma.views

import app.analytics.Analytics
import app.analytics.trackLocationEvent
import analytics.AnalyticsConstants
import app.analytics.Analytics.ScreenView
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import app.model.WapLocationEntity

internal class InitLocationActivityOnCreateClosure4x1x2x3(
	val showUp: Boolean,
	val region: String,
	val activity: InitLocationActivity
) : (WapLocationEntity, ScreenView) -> Unit {
	override fun invoke(location: WapLocationEntity, screen: ScreenView) {
		trackLocationEvent(
			AnalyticsConstants.EventLabels.locationSelected(),
			BreadcrumbType.INTERACTION,
			showUp.region(region),
			screen,
			if (location.isFavorite.not()) {
				// The user action depends on the entity: selectFavoriteLocation when isFavorite is
				// true, selectLocation otherwise.
				AnalyticsConstants.UserActions.selectLocation()
			} else {
				AnalyticsConstants.UserActions.selectFavoriteLocation()
			},
			numberOfGyms = activity.viewModel.locations.value?.size
				?: 0,
			isLocationUsageAuthorized = activity.permissionState.value
		)
		activity.viewModel.selectLocation(location)
	}
}
