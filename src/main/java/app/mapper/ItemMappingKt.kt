/*
 * Turns a settings target into a cached service category, using the target's gym id as the site
 * id.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedServiceCategory
import app.model.SettingsTarget

fun SettingsTarget.toItemEntity(): CachedServiceCategory {
    return when (this) {
        is SettingsTarget.AutoPay -> CachedServiceCategory(
            // fixed id for the auto-pay entry
            id = -99L,
            siteId = gymId,
            type = "",
            name = ""
        )
        is SettingsTarget.SiteCategory -> {
            // Site categories keep their own id and store their type as its enum name.
            CachedServiceCategory(
                id = id,
                siteId = gymId,
                type = type.name,
                name = name
            )
        }
    }
}
