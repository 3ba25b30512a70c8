package analytics

import tracking.AnalyticsValue

/** This string as an analytics value. */
fun String.toAnalyticsValue(): AnalyticsValue = AnalyticsValue(this)
