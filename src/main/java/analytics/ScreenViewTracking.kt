package analytics

import app.analytics.Analytics
import tracking.AnalyticsValue
import tracking.FlowKeys

/** Sends the view of a tab's [screen], in the [flow] that reached it, from the menu named [menuName]. */
fun sendScreenView(screen: Analytics.ScreenView, flow: FlowKeys, menuName: AnalyticsValue) =
    app.analytics.sendScreenView(screenView = screen, feature = flow, region = menuName)
