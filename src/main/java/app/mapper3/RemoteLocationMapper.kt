/*
 * Converts a remote gender option into the GenderOption model, using the site id passed in by the
 * caller.
 */
package app.mapper3

import app.model.GenderOption

internal fun com.weldaza.fma.core.data.remote.GenderOption.toLocation(siteId: Int): GenderOption {
    return GenderOption(
        id = this.id,
        siteId = siteId,
        name = this.name,
        isActive = this.isActive,
        isSystem = this.isSystem
    )
}
