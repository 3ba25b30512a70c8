/*
 * Turns analytics breadcrumb logs into Mixpanel events and manages Mixpanel super properties and
 * user identity. As a LogWriter it accepts only ConnectV3Service logs that have properties, and
 * write passes them to handleBreadcrumb. That method drops untracked events, picks an action name
 * from the breadcrumb type, rewrites the property map into key, type and action fields, strips
 * routing fields, converts keys to snake case and tracks the result. initialize registers the
 * brand super properties and identifies the customer, and updateBusinessProperties later merges
 * site and location into the same "business" object. Every Mixpanel call first invokes the
 * injected MixpanelProvider to get the MixpanelAPI.
 */
package com.weldaza.fma.core.feature.analytics.mixpanel

import app.analytics.Analytics.FlowNames
import app.analytics.Analytics.UserActions
import com.weldaza.fma.feature.common.text.replaceHyphens
import com.weldaza.fma.feature.common.text.toSnakeCase
import com.weldaza.fma.util.toMap
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import app.logging.ForcedLogoutEvent
import logging.LogWriter
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import tracking.AnalyticsContext
import tracking.ConnectV3Service
import tracking.Properties

/**
 * A log consumer that sends events that integrate with a Mixpanel dashboard.
 */
class MixpanelLogger : LogWriter, KoinComponent {
    companion object

    /**
     * Resolved lazily by Koin on first use, so a MixpanelProvider definition must be registered
     * before any event is written or initialize is called.
     */
    private val mixpanelProvider: MixpanelProvider by inject()

    // Only breadcrumbs carrying one of these event names are sent to Mixpanel.
    private val trackedEventNames = listOf(
        FlowNames.classBookingFlow,
        FlowNames.waitlistBookingFlow,
    FlowNames.appointmentBookingFlow,
        FlowNames.tabNavigationFlow,
    FlowNames.shareVisitFlow,
    FlowNames.addToCalendarFlow,
    FlowNames.milestonesFlow,
    FlowNames.shareMilestoneFlow,
        FlowNames.selectLocationFlow,
        FlowNames.selectDateFlow,
    FlowNames.filterStaffFlow,
    )

    /**
     * Maps a booking flow name to its service_type value; for example, appointmentBookingFlow
     * gives "appointment" and both class and waitlist booking give "class", while any other name
     * is returned unchanged.
     */
    private fun serviceTypeOf(feature: String): String {
        return when (feature) {
            FlowNames.appointmentBookingFlow -> "appointment"
            FlowNames.classBookingFlow, FlowNames.waitlistBookingFlow -> "class"
            else -> feature
        }
    }

    /**
     * An event is sent only when the breadcrumb type sets a non-null actionName: screen views give
     * "viewed", interactions give "interacted", and features give one of four action_* names. A
     * feature with no status or an unknown status, or any other breadcrumb type, is reshaped but
     * not tracked.
     */
    private fun handleBreadcrumb(log: ConnectV3Service) {
        var breadcrumb = log.properties
        if (breadcrumb.containsKey(Properties.EventName.key).not()) return

        val eventName = breadcrumb[Properties.EventName.key] as String
        if (trackedEventNames.contains(eventName).not()) return


        var actionName: String? = null
        when (breadcrumb[Properties.BreadcrumbType.key]) {
            NewRelicLog.BreadcrumbType.SCREEN_VIEW.value -> {
                actionName = "viewed"
                if (breadcrumb.containsKey(Properties.ScreenName.key)) {
                    // the location selection flow is keyed by its event name instead of the screen name
                    val name = if (breadcrumb[Properties.EventName.key] == FlowNames.selectLocationFlow) {
                        breadcrumb[Properties.EventName.key] as String
                    } else {
                        breadcrumb[Properties.ScreenName.key] as String
                    }
                    breadcrumb["key"] = name
                    breadcrumb["type"] = "screen"
                }
            }

            NewRelicLog.BreadcrumbType.INTERACTION.value -> {
                actionName = "interacted"
                breadcrumb["key"] = eventName
                // A tap becomes "tapped" and any other action string passes through; the action
                // entry is then removed, so an interaction carries its action only under "type".
                breadcrumb["type"] = when (val action = breadcrumb[Properties.Action.key]) {
                    UserActions.tapAction -> "tapped"
                    else -> action as String
                }
                breadcrumb.remove(Properties.Action.key)
            }

            NewRelicLog.BreadcrumbType.FEATURE.value -> {
                if (breadcrumb.containsKey(Properties.FeatureStatus.key)) {
                    actionName = when (breadcrumb[Properties.FeatureStatus.key]) {
                        AnalyticsContext.started() -> "action_started"
                        AnalyticsContext.completed() -> "action_completed"
                        AnalyticsContext.failed() -> "action_failed"
                        AnalyticsContext.canceled() -> "action_canceled"
                        else -> null
                    }
                }
                // Unlike interactions, features keep the action under its own key, with a tap
                // normalized to "tapped".
                breadcrumb[Properties.Action.key] = when (val action = breadcrumb[Properties.Action.key]) {
                    UserActions.tapAction -> "tapped"
                    else -> action as String
                }

                breadcrumb["key"] = eventName
                // Every flow whose name contains "booking" shares the key "booking" and is told
                // apart by service_type. On the waitlist flow, "book" becomes "waitlist" and
                // "cancel" becomes "cancel_waitlist", so a waitlist join is not reported as a
                // plain booking.
                if (eventName.contains("booking")) {
                    breadcrumb["key"] = "booking"
                    breadcrumb["service_type"] = serviceTypeOf(eventName)
                    if (eventName == FlowNames.waitlistBookingFlow) {
                        breadcrumb[Properties.Action.key] = when (breadcrumb[Properties.Action.key]) {
                            "book" -> "waitlist"
                            "cancel" -> "cancel_waitlist"
                            else -> breadcrumb[Properties.Action.key].toString()
                        }
                    }
                } else if (eventName.contains(FlowNames.tabNavigationFlow)) {
                    // Tab navigation events are keyed by the screen they navigated to, not by the
                    // flow name.
                    breadcrumb["key"] = breadcrumb[Properties.ScreenName.key] as String
                }
            }

            else -> null
        }

        // Remove unused fields
        breadcrumb.remove("name")
        // These routing fields are already expressed through the action name and the key and type
        // entries, so they are dropped from the payload.
        breadcrumb.remove(Properties.BreadcrumbType.key)
        breadcrumb.remove(Properties.EventName.key)
        breadcrumb.remove(Properties.FeatureStatus.key)
        // filter builds a separate map, so entries can be removed from breadcrumb while iterating
        // without modifying the collection being looped over.
        breadcrumb.filter { it.key.endsWith("Enabled") }.forEach {
            breadcrumb.remove(it.key)
        }

        // converts keys to snake case and normalizes string values
        breadcrumb = breadcrumb.map {
            val key = it.key.toSnakeCase()
            val value = if (it.value is String) (it.value as String).replaceHyphens() else it.value

            key to value
        }.toMap() as MutableMap<String, Any?>

        actionName?.also {
            Timber.tag("BMA Mixpanel").d("$it\n\t[$breadcrumb]")
            mixpanelProvider().track(it, JSONObject(breadcrumb))
        }
    }

    /**
     * Brand identity is nested under "business" so that updateBusinessProperties can later add
     * site and location entries to the same object.
     */
    private fun registerSuperProperties(ownerId: String, ownerName: String) {
        val properties = mapOf(
            "app" to "branded_mobile",
            "business" to mapOf(
                "brand_name" to ownerName,
                "brand_id" to ownerId,
            ),
        )
        mixpanelProvider().registerSuperPropertiesMap(properties)
        Timber.tag("BMA Mixpanel").d("Set init super properties: $properties")
    }

    /**
     * write checks the type again, so a log that is not a ConnectV3Service is ignored even if it
     * reaches write.
     */
    override fun accepts(log: ForcedLogoutEvent): Boolean =
        log is ConnectV3Service && log.properties.isNotEmpty()

    override fun write(log: ForcedLogoutEvent) {
        if (log is ConnectV3Service) {
            handleBreadcrumb(log)
        }
    }

    /**
     * Registers the brand super properties and then identifies the customer.
     */
    fun initialize(ownerId: String, ownerName: String, customerId: String) {
        registerSuperProperties(ownerId, ownerName)
        identifyUser(customerId)
        Timber.tag("BMA Mixpanel").d("MixpanelLogger initialized")
    }

    /**
     * Merges the site and location into the "business" super property.
     */
    fun updateBusinessProperties(siteId: String, locationId: String, siteName: String? = null, locationName: String? = null) {
        // Registering "business" sets that whole key, so the existing entries are copied first to
        // keep brand_name and brand_id. Without an earlier initialize, the object holds only the
        // site and location fields.
        val business: MutableMap<String, Any?> = if (mixpanelProvider().superProperties.has("business")) {
            val business = mixpanelProvider().superProperties.get("business") as JSONObject
            business.toMap().toMutableMap()
        } else {
            mutableMapOf()
        }
        business["customer_name"] = siteName
        business["customer_id"] = siteId
        business["location_name"] = locationName
        business["location_id"] = locationId
        mixpanelProvider().registerSuperPropertiesMap(mapOf("business" to business))
        Timber.tag("BMA Mixpanel").d("Update business properties to $business")
    }

    fun identifyUser(userId: String?) {
        mixpanelProvider().identify(userId)
        Timber.tag("BMA Mixpanel").d("Updating user to $userId")
    }
}
