package com.weldaza.fma.core.data.cache.entities

import androidx.room.Embedded
import androidx.room.Relation
import app.cache.CachedWapSocialLink
import app.cache.CachedWapPromoGroup

/**
 * Data class representing a cached location info with its related settings.
 *
 * @property info The cached location info.
 * @property promoGroups List of related promo groups.
 * @property socialLinks List of associated social links for this location.
 */
data class CachedLocationInfoWithSettings(
    @Embedded val info: CachedWapLocationInfo,
    @Relation(
        parentColumn = "id",
        entityColumn = "promo_group_gym_id",
    )
    val promoGroups: List<CachedWapPromoGroup>,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
    )
    val socialLinks: List<CachedWapSocialLink>,
) : CacheExpiration {
    /**
     * Expiry comes only from the embedded location row. The promo groups and social links loaded
     * with it never affect freshness.
     */
    override val duration: Long
        get() = info.duration
    /**
     * The whole aggregate ages from info's timestamp.
     */
    override val timestamp: Long
        get() = info.timestamp

    /**
     * The social links relation matches rows whose own id column equals the location id.
     */
    override fun toString(): String =
        "CachedLocationInfoWithSettings(info=$info, promoGroups=$promoGroups, socialLinks=$socialLinks)"
}
