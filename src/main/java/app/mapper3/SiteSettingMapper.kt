/*
 * Converts remote site settings into typed SiteSetting2 values tagged with the given site id.
 * mapNotNull drops any setting that cannot be typed.
 */
package app.mapper3

import app.model.SiteSetting2
import com.weldaza.fma.core.data.remote.model.SiteSetting

internal fun List<SiteSetting<*>>.toSiteSettings(siteId: String): List<SiteSetting2> {
    return this.mapNotNull { remoteSetting ->
        remoteSetting.toSiteSetting(siteId)
    }
}

private val allowedValueTypes = listOf("String", "Boolean", "Int32")
internal fun SiteSetting<*>.toSiteSetting(siteId: String): SiteSetting2? {
    val remoteValue = this.value
    val key = this.name
    val valueType = this.valueType
    // A setting is dropped when its value, name or valueType is null, or when valueType is not one
    // of the three allowed names.
    if (remoteValue == null || key == null || valueType == null || !allowedValueTypes.contains(valueType)) {
        return null
    }
    // The variant is chosen by the runtime type of value, not by valueType. For example, valueType
    // "Int32" with a Long value returns null.
    return when (remoteValue) {
        is Boolean -> {
            SiteSetting2.BooleanSetting(siteId = siteId, name = key, value = remoteValue)
        }

        is String -> {
            SiteSetting2.StringSetting(siteId = siteId, name = key, value = remoteValue)
        }

        is Int -> {
            SiteSetting2.IntSetting(siteId = siteId, name = key, value = remoteValue)
        }

        else -> {
            null
        }
    }
}
