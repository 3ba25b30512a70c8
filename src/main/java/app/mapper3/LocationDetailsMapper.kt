/*
 * Builds a WapLocationInfoEntity from cached location info and its settings. Ids are copied
 * directly, and the contact, settings, fitmetrix and promo-group parts are converted by other
 * mappers. Social links come from the wrapper, not from the info record.
 */
package app.mapper3

import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoWithSettings
import app.model.WapLocationInfoEntity

internal fun CachedLocationInfoWithSettings.toLocationDetails(): WapLocationInfoEntity {
    return WapLocationInfoEntity(
        id = info.id,
        siteId = info.siteId,
        locationId = info.locationId,
        contactInfo = info.toUserProfile(socialLinks = this.socialLinks),
        settings = info.settings.toServiceInfo(),
        fitmetrixInfo = info.toContactDetails(),
        promos = this.promoGroups.map { it.toPromoGroup() }
    )
}
