package coreanalytics

import app.logging.ForcedLogoutEvent
import com.newrelic.agent.android.NewRelic
import logging.LogWriter

/** Records every analytics event as a New Relic breadcrumb. */
class CoreAnalyticsLogger : LogWriter {
    /**
     * Accepts every event, so each one becomes a breadcrumb of its toString() text.
     */
    override fun accepts(log: ForcedLogoutEvent): Boolean = true

    override fun write(log: ForcedLogoutEvent) {
        NewRelic.recordBreadcrumb(log.toString())
    }
}
