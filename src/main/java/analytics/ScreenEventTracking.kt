package analytics

import app.analytics.Analytics.ScreenView
import app.analytics.sendScreenView
import tracking.AnalyticsValue
import tracking.FlowKeys

/** Reports that the screen [screenEvent] was shown in the flow [flowName], opened from the region [payload]. */
fun trackScreenEvent(screenEvent: ScreenView, flowName: FlowKeys, payload: AnalyticsValue) {
    // Forwards unchanged; all reporting rules live in sendScreenView.
    sendScreenView(screenEvent, flowName, payload)
}
