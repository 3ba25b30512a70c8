/*
 * Copies a cached gender option's id, site id, name, active flag and system flag into the
 * GenderOption model.
 */
package app.mapper3

import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import app.model.GenderOption

internal fun CachedGenderOption.toLocation(): GenderOption {
    return GenderOption(
        id = id,
        siteId = siteId,
        name = name,
        isActive = isActive,
        isSystem = isSystem
    )
}
