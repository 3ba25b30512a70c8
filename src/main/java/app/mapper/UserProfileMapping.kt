/*
 * Converts a domain subscriber profile in two directions: into its cache row, and into the connect
 * API's UserProfile model. The cache copy keeps every value as it is. The API copy runs text
 * fields through blankToNull and formats the birth date.
 */
package app.mapper

import app.dateformat.DateFormats
import app.mapper2.blankToNull
import app.model.SubscriberClientProfile
import com.weldaza.fma.core.data.cache.entities.CachedSubscriberClientProfile
import com.mindbodyonline.connect.api.model.UserProfile
import java.time.LocalDate

/**
 * Field-for-field copy with the user and site id wrappers unwrapped to raw values; countryCode is
 * stored under the row's country field.
 */
fun SubscriberClientProfile.toEntity(): CachedSubscriberClientProfile = CachedSubscriberClientProfile(
    userId = identityUserId.value,
    addressLine = addressLine,
    siteId = siteId.value,
    birthDate = birthDate,
    city = city,
    country = countryCode,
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
    workPhone = workPhone,
)

/**
 * A birth date of LocalDate.MAX becomes null instead of being formatted, while other dates use the
 * two-digit slash format. Every text field goes through blankToNull. isMale comes from the gender
 * text, not from the profile's own isMale flag: "Male" or "MALE" give true, and any other text
 * gives false.
 */
fun SubscriberClientProfile.toUserProfile() = UserProfile(
    // LocalDate.MAX stands for a missing birth date
    birthDate = (birthDate.takeIf { it != LocalDate.MAX })?.format(DateFormats.slashDateTwoDigit()).blankToNull(),
    addressLine1 = addressLine.blankToNull(),
    city = city.blankToNull(),
    country = countryCode.blankToNull(),
    email = email.blankToNull(),
    isEmailAllowed = emailOptIn,
    emergencyContactEmail = emergencyContactInfoEmail.blankToNull(),
    emergencyContactName = emergencyContactInfoName.blankToNull(),
    emergencyContactPhone = emergencyContactInfoPhone.blankToNull(),
    emergencyContactRelationship = emergencyContactInfoRelationship.blankToNull(),
    firstName = firstName.blankToNull(),
    gender = gender.blankToNull(),
    homePhone = homePhone.blankToNull(),
    isMale = gender.equals("male", ignoreCase = true),
    lastName = lastName.blankToNull(),
    liabilityRelease = liabilityRelease,
    middleName = middleName.blankToNull(),
    mobilePhone = mobilePhone.blankToNull(),
    postalCode = postalCode.blankToNull(),
    referredBy = referredBy.blankToNull(),
    state = state.blankToNull(),
    workPhone = workPhone.blankToNull()
)
