package app.mapper3

import com.weldaza.fma.core.data.remote.model.SiteSetting

internal fun List<SiteSetting<*>>.toSiteSettings(siteId: String): List<com.weldaza.fma.core.data.remote.model.SiteSetting> {
    return this.mapNotNull { remoteSetting ->
        remoteSetting.toSiteSetting(siteId)
    }
}

private val allowedValueTypes = listOf("String", "Boolean", "Int32")
internal fun SiteSetting<*>.toSiteSetting(siteId: String): com.weldaza.fma.core.data.remote.model.SiteSetting? {
    val remoteValue = this.value
    val key = this.name
    val valueType = this.valueType
    if (remoteValue == null || key == null || valueType == null || !allowedValueTypes.contains(valueType)) {
        return null
    }
    return when (remoteValue) {
        is Boolean -> {
            com.weldaza.fma.core.data.remote.model.SiteSetting.BooleanSiteSetting(siteId = siteId, key = key, value = remoteValue)
        }

        is String -> {
            com.weldaza.fma.core.data.remote.model.SiteSetting.StringSiteSetting(siteId = siteId, key = key, value = remoteValue)
        }

        is Int -> {
            com.weldaza.fma.core.data.remote.model.SiteSetting.IntSiteSetting(siteId = siteId, key = key, value = remoteValue)
        }

        else -> {
            null
        }
    }
}
