/*
 * Builds profile models from one cached location info record. toUserProfile copies the location's
 * text fields, its daily business hours and its coordinates. It also maps each cached social link
 * through toSocialLink, keeping their order. toContactDetails chooses the contact source from the
 * two fitmetrix fields.
 */
package app.mapper3

import app.cache.CachedWapSocialLink
import app.model.ContactDetails
import app.model.UserProfile2
import com.weldaza.fma.core.data.cache.entities.CachedWapLocationInfo

/**
 * The cached comments become locationDescription, and address2 becomes locationAddressLine2.
 */
fun CachedWapLocationInfo.toUserProfile(socialLinks: List<CachedWapSocialLink>): UserProfile2 = UserProfile2(
    locationName = name, locationAddressLine1 = address, locationAddressLine2 = address2,
    locationDescription = comments, locationPhoneNumber = phone, locationEmail = email,
    locationWebsite = website, businessHourMonday = businessHourMonday,
    businessHourTuesday = businessHourTuesday, businessHourWednesday = businessHourWednesday,
    businessHourThursday = businessHourThursday, businessHourFriday = businessHourFriday,
    businessHourSaturday = businessHourSaturday, businessHourSunday = businessHourSunday,
    socialLinks = socialLinks.map { it.toSocialLink() },
    locationLatitude = latitude, locationLongitude = longitude,
)

// Fitmetrix is only used when both the button label and the URL template are set
fun CachedWapLocationInfo.toContactDetails(): ContactDetails =
    when (fitmetrixButtonLabel.isNotEmpty() && fitmetrixUrlTemplate.isNotEmpty()) {
        // A label without a URL template, or a template without a label, still falls through to
        // NoneSource.
        true -> ContactDetails.FitmetrixSourceData(
            buttonLabel = fitmetrixButtonLabel,
            urlTemplate = fitmetrixUrlTemplate,
        )
        false -> ContactDetails.NoneSource
    }
