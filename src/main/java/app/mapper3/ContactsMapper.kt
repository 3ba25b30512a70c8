/*
 * Converts contact data in both directions between the remote Contacts shape and the UserProfile2
 * model. Reading accepts a null Contacts or a null Contact and fills in empty strings, zero
 * coordinates and an empty link list. Writing copies every profile field back and adds the site
 * and location ids as strings. Extra links go through toLinkModel when read and are rebuilt as
 * ExtraLink from url and label when written.
 */
package app.mapper3

import com.weldaza.fma.core.data.remote.model.Contact
import com.weldaza.fma.core.data.remote.model.Contacts
import com.weldaza.fma.core.data.remote.model.ExtraLink
import app.model.UserProfile2

/**
 * A null receiver or a null contact gives a profile with every text field empty and latitude and
 * longitude 0.0. So an absent contact maps to the same profile as a blank one at 0.0, 0.0.
 */
internal fun Contacts?.toContactInfo(): UserProfile2 {
    // A null at any step of the chain, including a null extraLinks list, ends in an empty list
    // instead of null.
    val linkModels = this
        ?.contact
        ?.extraLinks
        ?.map { it.toLinkModel() }
        .orEmpty()

    return UserProfile2(
        locationName = this?.contact?.title.orEmpty(),
        locationAddressLine1 = this?.contact?.address.orEmpty(),
        locationAddressLine2 = this?.contact?.address2.orEmpty(),
        locationDescription = this?.contact?.comments.orEmpty(),
        locationPhoneNumber = this?.contact?.phone.orEmpty(),
        locationEmail = this?.contact?.email.orEmpty(),
        locationWebsite = this?.contact?.website.orEmpty(),
        businessHourMonday = this?.contact?.monday.orEmpty(),
        businessHourTuesday = this?.contact?.tuesday.orEmpty(),
        businessHourWednesday = this?.contact?.wednesday.orEmpty(),
        businessHourThursday = this?.contact?.thursday.orEmpty(),
        businessHourFriday = this?.contact?.friday.orEmpty(),
        businessHourSaturday = this?.contact?.saturday.orEmpty(),
        businessHourSunday = this?.contact?.sunday.orEmpty(),
        locationLatitude = this?.contact?.latitude ?: 0.0,
        locationLongitude = this?.contact?.longitude ?: 0.0,
        socialLinks = linkModels
    )
}

/**
 * Ids are turned into strings with toString; for example, siteId 42L becomes "42". Empty strings
 * stay empty rather than becoming null.
 */
internal fun UserProfile2.toContacts(
    siteId: Long,
    locationId: Int
): Contacts {
    // ExtraLink gets url and label by position, in that order, so the result depends on
    // ExtraLink's constructor parameter order.
    return Contacts(
        contact = Contact(
            title = this.locationName,
            address = this.locationAddressLine1,
            address2 = this.locationAddressLine2,
            comments = this.locationDescription,
            latitude = this.locationLatitude,
            longitude = this.locationLongitude,
            phone = this.locationPhoneNumber,
            email = this.locationEmail,
            website = this.locationWebsite,
            monday = this.businessHourMonday,
            tuesday = this.businessHourTuesday,
            wednesday = this.businessHourWednesday,
            thursday = this.businessHourThursday,
            friday = this.businessHourFriday,
            saturday = this.businessHourSaturday,
            sunday = this.businessHourSunday,
            extraLinks = this.socialLinks.map { ExtraLink(it.url, it.label) },
            siteId = siteId.toString(),
            locationId = locationId.toString()
        )
    )
}
