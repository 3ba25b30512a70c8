package logging

import app.logging.ForcedLogoutEvent

/** A consumer of the app's analytics events, registered with ForcedLogoutEventLogger. */
interface LogWriter {
    /**
     * Whether this writer handles [log]; a writer may take only some events.
     */
    fun accepts(log: ForcedLogoutEvent): Boolean

    fun write(log: ForcedLogoutEvent)
}
