/*
 * Groups the labels, actions and screen view that the location picker reports. Some reuse the
 * app-wide Analytics names and the rest are built here from fixed strings.
 */
package analytics

import app.analytics.Analytics
import tracking.ActionKeys
import tracking.LabelKeys

/** The analytics names the location picker reports with. */
object AnalyticsConstants {
    object EventLabels {
        fun locationSelected(): LabelKeys = Analytics.EventLabels.selectLocationLabel
        fun locationPermission(): LabelKeys = LabelKeys("Location Permission")
    }

    object UserActions {
        fun selectLocation(): ActionKeys = Analytics.UserActions.selectAction
        fun selectFavoriteLocation(): ActionKeys = ActionKeys("select-favorite")
        fun permissionResponse(): ActionKeys = ActionKeys("permission-response")
    }

    object Screens {
        /**
         * Builds a new screen view on each call from a display name and a key.
         */
        fun locationPermission(): Analytics.ScreenView = Analytics.ScreenView.create("Location Permission", "location-permission")
    }
}
