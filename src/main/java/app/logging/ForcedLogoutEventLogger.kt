package app.logging

import logging.LogWriter

/** Hands each analytics event to the registered writers that accept it. */
object ForcedLogoutEventLogger {
    private val writers = mutableListOf<LogWriter>()

    fun register(writer: LogWriter) {
        writers += writer
    }

    fun clear() = writers.clear()

    fun log(event: ForcedLogoutEvent) = invoke(event)

    operator fun invoke(event: ForcedLogoutEvent) {
        // Writers are asked in registration order; one registered twice writes each event twice.
        writers.filter { it.accepts(event) }.forEach { it.write(event) }
    }
}
