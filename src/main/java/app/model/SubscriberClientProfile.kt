/*
 * Holds a subscriber's client profile for one site: identity, contact, address, emergency contact
 * and consent fields. As a data class, equals, hashCode and copy cover every property. No field
 * has a default, so every value must be supplied when constructing it.
 */
package app.model

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.time.LocalDate

data class SubscriberClientProfile(
    val identityUserId: IdentityUserId,
    val siteId: StringId,
    val addressLine: String,
    val birthDate: LocalDate,
    val city: String,
    val countryCode: String,
    val email: String,
    val emailOptIn: Boolean,
    val emergencyContactInfoEmail: String,
    val emergencyContactInfoName: String,
    val emergencyContactInfoPhone: String,
    val emergencyContactInfoRelationship: String,
    val firstName: String,
    val gender: String,
    val homePhone: String,
    val isCompany: Boolean,
    val isMale: Boolean,
    val lastName: String,
    val liabilityRelease: Boolean,
    val middleName: String,
    val mobilePhone: String,
    val postalCode: String,
    val referredBy: String,
    val state: String,
    val workPhone: String,
)
