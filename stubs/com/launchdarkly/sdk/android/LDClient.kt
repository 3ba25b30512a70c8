// Stand-in for LaunchDarkly's Android client (com.launchdarkly:launchdarkly-android-client-sdk), not served by Maven
// Central: it reaches no flag service, so every flag answers the default the caller gives.
package com.launchdarkly.sdk.android

import android.app.Application
import com.launchdarkly.sdk.LDContext

class LaunchDarklyException(message: String) : Exception(message)

class LDConfig private constructor(val mobileKey: String) {
    class Builder(autoEnvAttributes: AutoEnvAttributes) {
        private var mobileKey = ""

        fun mobileKey(key: String) = apply { mobileKey = key }

        fun build() = LDConfig(mobileKey)

        enum class AutoEnvAttributes { Enabled }
    }
}

class LDClient private constructor(private var context: LDContext) {
    fun boolVariation(flagKey: String, defaultValue: Boolean): Boolean = defaultValue

    /**
     * Sends nothing, unlike LaunchDarkly, which queues a custom analytics event.
     */
    fun track(eventName: String) = Unit

    fun identify(context: LDContext) {
        this.context = context
    }

    companion object {
        private var instance: LDClient? = null

        @JvmStatic
        fun init(application: Application, config: LDConfig, context: LDContext?, startWaitSeconds: Int): LDClient =
            LDClient(context ?: throw LaunchDarklyException("no context")).also { instance = it }

        /** The client that init made; LaunchDarklyException before init. */
        @JvmStatic
        fun get(): LDClient = instance ?: throw LaunchDarklyException("LDClient.get() was called before init()")
    }
}
