/*
 * Groups a location's numeric ids with its contact, settings, detail and promo objects, compared
 * by value through hand-written equals and hashCode over all seven properties. Equality and
 * hashing delegate to the nested objects' own equals and hashCode, so those types decide when two
 * infos match.
 */
package app.model

import com.weldaza.fma.core.domain.WapPromoGroupEntity

class WapLocationInfoEntity(
    val id: Int,
    val siteId: Long,
    val locationId: Int,
    val contactInfo: UserProfile2,
    val settings: WapLocationSettingsEntity,
    val fitmetrixInfo: ContactDetails,
    val promos: List<WapPromoGroupEntity>
) {

    /**
     * The promos list compares element by element in order, so the same promos in a different
     * order make two infos unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WapLocationInfoEntity) return false

        if (id != other.id) return false
        if (siteId != other.siteId) return false
        if (locationId != other.locationId) return false
        if (contactInfo != other.contactInfo) return false
        if (settings != other.settings) return false
        if (fitmetrixInfo != other.fitmetrixInfo) return false
        if (promos != other.promos) return false

        return true
    }

    /**
     * id and locationId are Int and are added directly, while the Long siteId contributes through
     * hashCode().
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + siteId.hashCode()
        result = 31 * result + locationId
        result = 31 * result + contactInfo.hashCode()
        result = 31 * result + settings.hashCode()
        result = 31 * result + fitmetrixInfo.hashCode()
        result = 31 * result + promos.hashCode()
        return result
    }

    override fun toString(): String {
        return "WapLocationInfoEntity(" +
                "id=$id, " +
                "siteId=$siteId, " +
                "locationId=$locationId, " +
                "contactInfo=$contactInfo, " +
                "settings=$settings, " +
                "fitmetrixInfo=$fitmetrixInfo, " +
                "promos=$promos" +
                ")"
    }
}
