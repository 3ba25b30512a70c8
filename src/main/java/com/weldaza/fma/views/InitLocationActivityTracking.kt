package com.weldaza.fma.views

import app.analytics.Analytics
import app.analytics.sendScreenView
import tracking.Properties

/** The breadcrumb region of the picker: the caller's when opened from inside the app ([this] = show up), else app launch. */
internal fun Boolean.region(region: String): String = if (this) region else Analytics.ScreenNames.appLaunchScreenName

/** Reports that the picker's list or map view was shown. */
internal fun trackScreenSelection(
    region: String,
    screenView: Analytics.ScreenView,
    numberOfLocations: Int,
    locationServicesEnabled: Boolean
) {
    // The picker's location count and whether location use is authorized go with the screen view
    // as its attributes.
    val attributes = mapOf<Properties, Any?>(
        Analytics.BookingProperties.numberOfGymsKey to numberOfLocations,
        Analytics.BookingProperties.isLocationUsageAuthorizedKey to locationServicesEnabled,
    )
    // Always reported under the select-location flow, in the region the caller chose.
    sendScreenView(screenView, Analytics.FlowNames.selectLocationFlow, region, attributes)
}
