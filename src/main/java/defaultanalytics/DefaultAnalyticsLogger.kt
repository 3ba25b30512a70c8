package defaultanalytics

import app.logging.ForcedLogoutEvent
import logging.LogWriter
import logging.Logger

/** Writes every analytics event to the app's log. */
class DefaultAnalyticsLogger : LogWriter {
    /**
     * Every event is accepted; none is filtered out.
     */
    override fun accepts(log: ForcedLogoutEvent): Boolean = true

    /**
     * The event is passed as an argument, so a '%' in it isn't read as a format.
     */
    override fun write(log: ForcedLogoutEvent) = Logger.tag("Analytics").info("%s", log)
}
