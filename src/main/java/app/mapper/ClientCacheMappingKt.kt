/*
 * Copies a gender option into its cache entity by position, so argument order matters.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import app.model.GenderOption

fun GenderOption.toClientEntity(): CachedGenderOption {
    return CachedGenderOption(id, siteId, name, isActive, isSystem)
}
