package com.weldaza.fma.core.flags

import com.weldaza.bsma.R
import com.weldaza.fma.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.launchdarkly.sdk.ContextKind
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.launchdarkly.sdk.android.LaunchDarklyException
import com.newrelic.agent.android.instrumentation.Instrumented
import util.safeLet

/**
 * FlagManager holds the LaunchDarkly context and the flag types evaluated through Firebase or LaunchDarkly.
 *
 * [BaseFlag] declares the required attributes to perform the queries to either LaunchDarkly or Firebase
 * and prevents duplication of logic.
 *
 * All flags must implement either [FirebaseFlag] or [LaunchDarklyFlag].
 *
 * A flag is only queried when its releaseDefaultValue is true; it is also the fallback in case LaunchDarkly or
 * Firebase throw an error.
 */
@Instrumented
object FlagManager {

    /**
     * Null until the first updateLaunchDarklyContext call, which uses it to choose between
     * initialising LDClient and only re-identifying.
     */
    private var launchDarklyContext: LDContext? = null

    /**
     * Acts as the base of all feature flags.
     */
    sealed interface BaseFlag {
        /**
         * The identifier for the flag in Firebase or LaunchDarkly.
         */
        val flagKey: String

        /**
         * Default flag value on release build.
         */
        val releaseDefaultValue: Boolean
    }

    /**
     * Implement this interface if configured in Firebase Remote Config.
     */
    sealed interface FirebaseFlag : BaseFlag {

        /**
         * Queries Firebase with a given flag key.
         */
        companion object FirebaseFlagEvaluator {
            /**
             * Evaluates whether a flag is enabled
             */
            fun FirebaseFlag.evaluate(): Boolean {
                var isEnabled = false

                // A false releaseDefaultValue short-circuits to false, so such a flag can never be
                // switched on remotely.
                if (this.releaseDefaultValue) {
                    val remoteConfig = FirebaseRemoteConfig.getInstance()

                    try {
                        val remoteConfigValue = remoteConfig.getValue(flagKey)

                        isEnabled = when {
                            // asBoolean is false both for an explicit false and for a key with no
                            // value, so a false here is told apart by the next branch.
                            remoteConfigValue.asBoolean() -> {
                                this.releaseDefaultValue
                            }

                            // A value is held for the key but it is not true, so the remote side
                            // has turned the flag off.
                            remoteConfig.all.containsKey(flagKey) -> {
                                false
                            }

                            else -> {
                                // No value is held for the key (for instance nothing fetched yet),
                                // so the release default applies.
                                this.releaseDefaultValue
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        // asBoolean throws for a value that is not a recognised boolean. That case
                        // is treated as unset, not as off.
                        isEnabled = this.releaseDefaultValue
                    }
                }

                return isEnabled
            }
        }
    }

    /**
     * Implement this interface if configured in LaunchDarkly.
     */
    sealed interface LaunchDarklyFlag : BaseFlag {

        /**
         * Queries LaunchDarkly with a given flag key.
         */
        object LaunchDarklyFlagEvaluator {

            /**
             * Evaluates whether a flag is enabled
             */
            fun LaunchDarklyFlag.evaluate(): Boolean {
                var isEnabled = false
                // Same rule as the Firebase evaluator: a flag defaulting to false is never
                // queried.
                if (releaseDefaultValue) {
                    try {
                        if (releaseDefaultValue) {
                            // Passing releaseDefaultValue (true here) as the fallback means only
                            // an explicit false from LaunchDarkly disables the flag.
                            if (LDClient.get()?.boolVariation(flagKey, releaseDefaultValue) ?: releaseDefaultValue) {
                                isEnabled = true
                            }
                        }
                    } catch (e: LaunchDarklyException) {
                        // An uninitialised client or a failed lookup keeps the release default
                        // rather than disabling the feature.
                        isEnabled = releaseDefaultValue
                    }
                }
                return isEnabled
            }
        }
    }

    /**
     * Initializes LaunchDarkly client SDK with params provided
     */
    private fun initLaunchDarklyClient(userId: String, siteId: String?, isAnonymous: Boolean) {
        val application = Application.getInstance()
        val ldConfig = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
            .mobileKey(application.getString(R.string.launch_darkly_mobile_key))
            .build()

        // userId is the context key and siteId a custom attribute. Both are compared later to
        // decide whether to re-identify.
        launchDarklyContext = LDContext.builder(ContextKind.DEFAULT, userId).set("siteId", siteId).anonymous(isAnonymous).build()
        // A wait of 0 returns at once, and flags read before LaunchDarkly delivers values fall
        // back to releaseDefaultValue.
        LDClient.init(
            /* app= */ application,
            /* LDConfig= */ ldConfig,
            /* context = */ launchDarklyContext,
            /* startWaitSeconds = */ 0
        )
    }

    /**
     * Updates LaunchDarkly context. If context is null, it will initialize LD client
     */
    fun updateLaunchDarklyContext(userId: String, siteId: String?, isAnonymous: Boolean) {
        // Local copy so the nullable var can be smart-cast.
        val  context = launchDarklyContext
        if (context == null) {
            initLaunchDarklyClient(userId, siteId, isAnonymous)
        } else if (context.getKey() != userId || context.getValue("siteId").stringValue() != siteId) {
            // Only a change of user key or siteId re-identifies. A change of isAnonymous alone
            // leaves the context as it is.
            var updatedContext: LDContext? = null
            safeLet(LDClient.get(), launchDarklyContext) { safeClient, safePreviousContext ->
                updatedContext = LDContext.builderFromContext(safePreviousContext).key(userId).anonymous(isAnonymous).set(
                    "siteId", siteId,
                ).build()

                // Update the context - ignore the completion future.
                updatedContext?.let { newContext ->
                    safeClient.identify(newContext)
                }
            }
            // The stored context is replaced only when a new one was built and passed to identify,
            // so later comparisons run against what the client last received.
            updatedContext?.let { launchDarklyContext = it }
        }
    }
}
