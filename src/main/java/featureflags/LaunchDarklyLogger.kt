package featureflags

import app.logging.ForcedLogoutEvent
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LaunchDarklyException
import logging.LogWriter

/** Sends every analytics event to LaunchDarkly as a custom event, once its client is started. */
class LaunchDarklyLogger : LogWriter {
    override fun accepts(log: ForcedLogoutEvent): Boolean = true

    override fun write(log: ForcedLogoutEvent) {
        try {
            // The event key is the event's toString. LDClient.get() throws until the client is
            // initialised.
            LDClient.get().track(log.toString())
        } catch (e: LaunchDarklyException) {
            // Not started yet: the event isn't sent
        }
    }
}
