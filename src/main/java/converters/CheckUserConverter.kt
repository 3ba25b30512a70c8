/*
 * Builds the check-user entity for an owner. A null enabled flag counts as false. Only the two
 * update strings map to update states, and any other or null value maps to current. Missing
 * settings fall back to the defaults.
 */
package converters

import app.mapper2.toGlobalSettings
import app.model.CheckUserEntity
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.domain.WapVersionStateEntity
import com.weldaza.fma.model.WapGlobalSettings

fun CheckUser.toCheckUserEntity(ownerId: Int): CheckUserEntity = CheckUserEntity(
    ownerId = ownerId,
    enabled = enabled ?: false,
    versionState = when (versionState) {
        "update_available" -> WapVersionStateEntity.UPDATE_AVAILABLE
        "update_required" -> WapVersionStateEntity.UPDATE_REQUIRED
        else -> WapVersionStateEntity.CURRENT
    },
    settings = (settings ?: WapGlobalSettings.DEFAULT).toGlobalSettings(ownerId)
)
