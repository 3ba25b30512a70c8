/*
 * Converts a Connect API user profile into the app's subscriber client profile for the given
 * identity user at the given site. Each missing text field becomes an empty string. The boolean
 * fields are copied as the API sends them.
 */
package network

import app.dateformat.DateFormats
import app.model.StringId
import app.model.SubscriberClientProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.common.text.toLocalDate
import com.mindbodyonline.connect.api.model.UserProfile
import java.time.LocalDate

/**
 * The birth date is parsed with the two-digit slash date format. isCompany is always false here,
 * whatever the profile holds, and the country field fills countryCode.
 */
fun UserProfile.toSubscriberClientProfile(identityUserId: IdentityUserId, siteId: StringId) = SubscriberClientProfile(
    identityUserId = identityUserId,
    siteId = siteId,
    addressLine = addressLine1 ?: "",
    // LocalDate.MAX stands for a missing birth date
    birthDate = birthDate?.toLocalDate(DateFormats.slashDateTwoDigit()) ?: LocalDate.MAX,
    city = city ?: "",
    countryCode = country ?: "",
    email = email ?: "",
    emailOptIn = isEmailAllowed,
    emergencyContactInfoEmail = emergencyContactEmail ?: "",
    emergencyContactInfoName = emergencyContactName ?: "",
    emergencyContactInfoPhone = emergencyContactPhone ?: "",
    emergencyContactInfoRelationship = emergencyContactRelationship ?: "",
    firstName = firstName ?: "",
    gender = gender ?: "",
    homePhone = homePhone ?: "",
    isCompany = false,
    isMale = isMale,
    lastName = lastName ?: "",
    liabilityRelease = liabilityRelease,
    middleName = middleName ?: "",
    mobilePhone = mobilePhone ?: "",
    postalCode = postalCode ?: "",
    referredBy = referredBy ?: "",
    state = state ?: "",
    workPhone = workPhone ?: "",
)
