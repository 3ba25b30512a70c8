/*
 * Builds one breadcrumb from fixed attributes, an optional region and caller extras, with the
 * message "label: status".
 */
package tracking

import app.analytics.Analytics
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType

/** Builds the breadcrumb of a feature event from its label, flow, action and status. */
object EventFactory {
    fun create(
        label: String,
        type: BreadcrumbType,
        region: String?,
        feature: String,
        action: String,
        status: String,
        additionalAttributes: Map<Properties, Any?>
    ): ConnectV3Service {
        val attributes = mutableMapOf<String, Any?>(
            Properties.BreadcrumbType.key to type.value,
            Properties.EventName.key to feature,
            Properties.Action.key to action,
            Properties.FeatureStatus.key to status,
        )
        // The region attribute is present only when a region is given.
        region?.also { attributes[Analytics.appRegion.key] = it }
        // Extras are added last, so one with a fixed attribute's key overwrites it.
        attributes += additionalAttributes.mapKeys { (key, _) -> key.key }
        return ConnectV3Service("$label: $status", attributes)
    }
}
