/*
 * Keeps the signed-in or anonymous user id, site id and location id in global preferences and
 * copies them to New Relic. When their switches are on, it also copies them to the LaunchDarkly
 * context and Mixpanel. The stored preferences act as last-known values: each update returns early
 * when nothing changed, so repeated calls send nothing. initNewRelic starts the agent, sets fixed
 * attributes and then feeds the current identity through updateUserId. An id counts as anonymous
 * only when it equals the id from the injected AnonymousIdProvider.
 */
package com.weldaza.fma.util

import android.content.Context
import com.weldaza.bsma.R
import com.weldaza.fma.core.domain.interactor.IsMixpanelEnabled
import com.weldaza.fma.core.feature.analytics.mixpanel.MixpanelLogger
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.flags.FlagManager
import com.weldaza.fma.util.AppPreferences.getGlobalPreference
import com.weldaza.fma.util.AppPreferences.saveGlobalPreference
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import logging.Logger
import org.koin.java.KoinJavaComponent

/**
 * Handles the session attributes for NewRelic and keeps LaunchDarkly and Mixpanel in sync with them.
 */
object NewRelicSessionManager {

    /**
     * Koin resolves these lazily, on the first read of value.
     */
    private val identityInfoLazy: Lazy<GetSelectedUserIdentityInfo> =
        KoinJavaComponent.inject(GetSelectedUserIdentityInfo::class.java)

    private val anonymousIdProviderLazy: Lazy<AnonymousIdProvider> =
        KoinJavaComponent.inject(AnonymousIdProvider::class.java)

    private val settingsInteractor: IsMixpanelEnabled by KoinJavaComponent.inject<IsMixpanelEnabled>(
        IsMixpanelEnabled::class.java
    )

    /**
     * Set site id and location id keys
     */
    @JvmStatic
    fun updateSiteAndLocation(ctx: Context, newSiteId: String, newLocationId: String) {
        // The update is skipped only when both ids match what is stored; if either one differs,
        // both are saved and sent.
        val currentSiteId = ctx.getGlobalPreference(SITE_ID_KEY)
        val currentLocationId = ctx.getGlobalPreference(LOCATION_ID_KEY)
        if (currentSiteId == newSiteId && currentLocationId == newLocationId) {
            return
        }

        with(ctx) {
            this.saveGlobalPreference(SITE_ID_KEY, newSiteId)
            this.saveGlobalPreference(LOCATION_ID_KEY, newLocationId)

            NewRelic.setAttribute(SITE_ID_KEY, newSiteId)
            NewRelic.setAttribute(LOCATION_ID_KEY, newLocationId)
            // Log
            Logger.log(
                "NewRelic: Set attributes: " +
                        "$SITE_ID_KEY = $newSiteId, $LOCATION_ID_KEY = $newLocationId"
            )

            // update LaunchDarkly context
            val userId = this.getGlobalPreference(USER_ID_KEY)
            // LaunchDarkly is updated only after some user id has been saved, so before the first
            // updateUserId a site change does not reach it.
            if (DevelopmentFlags.LAUNCH_DARKLY.isEnabled && userId != null) {
                FlagManager.updateLaunchDarklyContext(
                    userId = userId,
                    siteId = newSiteId,
                    isAnonymous = isAnonymousUser(userId)
                )
            }

            // Update Mixpanel
            if (settingsInteractor.isMixpanelEnabled()) {
                // A new MixpanelLogger is created for each update.
                MixpanelLogger().updateBusinessProperties(
                    siteId = newSiteId,
                    locationId = newLocationId
                )
            }
        }
    }

    /**
     * Set user id for all necessary values for any app's session.
     * Call this function when user leaves anonymous mode.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun updateUserId(
        ctx: Context,
        userId: String,
        initialAppLaunch: Boolean = false
    ) {
        // A repeated id is a no-op for every service, including New Relic's user id.
        val prevUserId = ctx.getGlobalPreference(USER_ID_KEY)
        if (prevUserId == userId) {
            return
        }

        ctx.saveGlobalPreference(USER_ID_KEY, userId)

        // Update LaunchDarkly context
        val siteId = ctx.getGlobalPreference(SITE_ID_KEY)
        // On an initial launch the LaunchDarkly context is left alone; siteId may still be null
        // here if no site was ever saved.
        if (DevelopmentFlags.LAUNCH_DARKLY.isEnabled && !initialAppLaunch) {
            FlagManager.updateLaunchDarklyContext(
                userId = userId,
                siteId = siteId,
                isAnonymous = isAnonymousUser(userId)
            )
        }

        // New Relic
        NewRelic.setUserId(userId)
        Logger.log("NewRelic: Set userId = $userId")

        // Mixpanel
        if (settingsInteractor.isMixpanelEnabled()) {
            MixpanelLogger().identifyUser(userId)
        }
    }

    /**
     * Set anonymous user id for all necessary values for any app's session.
     * Call this function when user enters anonymous mode.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun setAnonymousUser(ctx: Context, initialAppLaunch: Boolean = false) {
        // Both methods lock this object, and the lock is reentrant, so the nested synchronized
        // call does not block.
        updateUserId(ctx, getAnonymousUserId(), initialAppLaunch)
    }

    fun getAnonymousUserId(): String {
        return anonymousIdProviderLazy.value.getAnonymousId()
    }

    // Signed in user's id, or the anonymous id when there is none
    fun getCurrentUserId(): String {
        // invoke on the interactor returns the selected identity, or null when nobody is signed
        // in. The anonymous id is fetched either way.
        val identityInfo = identityInfoLazy.value(Unit)
        val anonymousUserId = getAnonymousUserId()
        return identityInfo?.id?.value ?: anonymousUserId
    }

    fun isAnonymousUser(userID: String): Boolean {
        // Plain string equality with the current anonymous id.
        return userID == getAnonymousUserId()
    }

    fun setInteractionName(name: String) {
        NewRelic.setInteractionName(name)
    }

    fun initNewRelic(ctx: Context, ownerId: Int) {
        // The token comes from a string resource. Network request features are switched on before
        // start().
        val appToken = ctx.getString(R.string.newrelic_application_token)
        NewRelic.enableFeature(FeatureFlag.NetworkErrorRequests)
        NewRelic.enableFeature(FeatureFlag.NetworkRequests)
        NewRelic.withApplicationToken(appToken)
            .withLogLevel(1)
            .start(ctx)

        // Set IDs and always update AnonymousId
        val ownerIdString = ownerId.toString()
        val appName = ctx.getString(R.string.bma_app_name)
        val anonId = getAnonymousUserId()
        // Stored as a string attribute.
        val isDeviceRooted = CommonUtils.z().toString()
        NewRelic.setAttribute(OWNER_ID_KEY, ownerIdString)
        NewRelic.setAttribute(APP_NAME_KEY, appName)
        NewRelic.setAttribute(ANONYMOUS_ID_KEY, anonId)
        NewRelic.setAttribute(APPLICATION_ID_KEY, "com.weldaza.bsma")
        NewRelic.setAttribute(IS_DEVICE_ROOTED_KEY, isDeviceRooted)

        // Current user, or anonymous user
        val lastUserId = getCurrentUserId()
        // A signed in user from an earlier session counts as an initial app launch
        val initialAppLaunch = !isAnonymousUser(lastUserId)
        // For example, an anonymous launch passes false, so LaunchDarkly is updated with
        // isAnonymous true. A launch with a stored signed-in id passes true, so LaunchDarkly is
        // skipped.
        updateUserId(ctx, lastUserId, initialAppLaunch)

        // Log
        Logger.log(
            "New Relic: Set attributes: " +
                    "$OWNER_ID_KEY = $ownerIdString, " +
                    "$APP_NAME_KEY = $appName, " +
                    "userId + $ANONYMOUS_ID_KEY = $anonId, " +
                    "$APPLICATION_ID_KEY = com.weldaza.bsma, " +
                    "$IS_DEVICE_ROOTED_KEY = $isDeviceRooted"
        )
    }

    /**
     * The user, site and location keys serve both as New Relic attribute names and as global
     * preference keys.
     */
    private const val OWNER_ID_KEY = "ownerId"
    private const val APP_NAME_KEY = "ownerAppName"
    private const val USER_ID_KEY = "userId"
    private const val SITE_ID_KEY = "siteId"
    private const val LOCATION_ID_KEY = "locationId"
    private const val ANONYMOUS_ID_KEY = "anonymousUserId"
    private const val APPLICATION_ID_KEY = "applicationId"
    private const val IS_DEVICE_ROOTED_KEY = "isRooted"
}
