/*
 * Rebuilds a domain subscriber profile from its cached row. The stored user id is parsed with
 * fromString and the raw site id is wrapped in a StringId. The remaining fields copy across, with
 * the row's country becoming countryCode. This is the inverse of the toEntity in
 * UserProfileMapping.kt.
 */
package app.mapper

import app.model.SubscriberClientProfile
import com.weldaza.fma.core.data.cache.entities.CachedSubscriberClientProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import app.model.StringId

fun CachedSubscriberClientProfile.toDomain(): SubscriberClientProfile = SubscriberClientProfile(
    identityUserId = userId.fromString(),
    siteId = StringId(siteId),
    addressLine = addressLine,
    city = city,
    birthDate = birthDate,
    countryCode = country,
    email = email,
    emailOptIn = emailOptIn,
    emergencyContactInfoEmail = emergencyContactInfoEmail,
    emergencyContactInfoName = emergencyContactInfoName,
    emergencyContactInfoPhone = emergencyContactInfoPhone,
    emergencyContactInfoRelationship = emergencyContactInfoRelationship,
    firstName = firstName,
    gender = gender,
    homePhone = homePhone,
    isCompany = isCompany,
    isMale = isMale,
    lastName = lastName,
    liabilityRelease = liabilityRelease,
    middleName = middleName,
    mobilePhone = mobilePhone,
    postalCode = postalCode,
    referredBy = referredBy,
    state = state,
    workPhone = workPhone
)
