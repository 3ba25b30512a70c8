package com.weldaza.fma.util

import app.logging.ForcedLogoutEvent
import app.logging.ForcedLogoutEventLogger

/** Hands named app events (a launch from a notification, a push choice, a share) to the registered analytics writers. */
class Analytics private constructor() {

    /**
     * Carries only the event name.
     */
    data class NamedEvent(val name: String) : ForcedLogoutEvent

    /**
     * Every track and trackEvent overload goes through this one call.
     */
    fun logEvent(name: String) = ForcedLogoutEventLogger(NamedEvent(name))

    fun trackEvent(name: String) = logEvent(name)

    fun trackEvent(name: String, properties: Map<String?, String>) = logEvent(name)

    fun track(name: String) = logEvent(name)

    companion object {
        // The constructor is private, so this field and getInstance expose the one shared
        // instance.
        @JvmField
        val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = instance
    }
}
