package reporting

import logging.Logger

/** Reports an error that the member saw to the app's logs. */
object ErrorReporter {
    fun logError(message: String) {
        // Wrapping the message in an exception gives the log entry a stack trace from this call.
        Logger.error(IllegalStateException(message), message)
    }
}
