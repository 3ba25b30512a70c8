/*
 * Receives GateKeeper permission events for the activity and turns each one into a permissionState
 * update, an analytics event and a call to startLocationUpdates. onChanged only forwards to
 * onPermissionResult.
 */
package com.weldaza.fma.views

import app.analytics.Analytics
import app.analytics.trackLocationEvent
import analytics.AnalyticsConstants
import androidx.lifecycle.Observer
import com.mindbodyonline.gatekeeper.PermissionEvent
import com.mindbodyonline.gatekeeper.PermissionStatus
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType

class PermissionObserver constructor(
	val permissions: Array<String>,
	private val activity: InitLocationActivity,
	private val showUp: Boolean,
	private val region: String
) : Observer<PermissionEvent> {

	override fun onChanged(value: PermissionEvent) {
		onPermissionResult(value)
	}

	fun onPermissionResult(event: PermissionEvent) {
		// Only react to events for the location permissions
		if (permissions.contains(event.permission)) {
			val status = event.status
			if (status != null) {
				// Any status other than Granted, such as a denial, sets the flag to false; the
				// last event processed decides the value.
				activity.permissionState.value = status is PermissionStatus.Granted

				trackLocationEvent(
					AnalyticsConstants.EventLabels.locationPermission(),
					BreadcrumbType.INTERACTION,
					showUp.region(region),
					AnalyticsConstants.Screens.locationPermission(),
					AnalyticsConstants.UserActions.permissionResponse(),
					numberOfGyms = activity.viewModel.locations.value?.size
						?: 0,
					isLocationUsageAuthorized = activity.permissionState.value
				)
				// Called even after a denial, so that requestCurrentLocation still falls back to
				// selecting the first location.
				activity.startLocationUpdates()
			}
		}
	}
}
