package app.mapper3

import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoWithSettings
import app.model.WapLocationInfoEntity

internal fun CachedLocationInfoWithSettings.toLocationDetails(): WapLocationInfoEntity {
    return WapLocationInfoEntity(
        id = locationInfo.id,
        siteId = locationInfo.siteId,
        locationId = locationInfo.locationId,
        contactInfo = locationInfo.toUserProfile(socialLinks = this.socialLinks),
        serviceInfo = locationInfo.settings.toServiceInfo(),
        contactDetails = locationInfo.toContactDetails(),
        promoGroups = this.promoGroups.map { it.toPromoGroup() }
    )
}
