package app.mapper3

import com.weldaza.fma.core.data.remote.model.Contact
import com.weldaza.fma.core.data.remote.model.Contacts
import com.weldaza.fma.core.data.remote.model.ExtraLink
import usecase.UserProfile

internal fun Contacts?.toContactInfo(): UserProfile {
    val linkModels = this
        ?.contact
        ?.extraLinks
        ?.map { it.toLinkModel() }
        .orEmpty()

    return UserProfile(
        siteName = this?.contact?.title.orEmpty(),
        primaryAddress = this?.contact?.address.orEmpty(),
        secondaryAddress = this?.contact?.address2.orEmpty(),
        locationAdditionalInfo = this?.contact?.comments.orEmpty(),
        phoneNumber = this?.contact?.phone.orEmpty(),
        email = this?.contact?.email.orEmpty(),
        website = this?.contact?.website.orEmpty(),
        mondayHours = this?.contact?.monday.orEmpty(),
        tuesdayHours = this?.contact?.tuesday.orEmpty(),
        wednesdayHours = this?.contact?.wednesday.orEmpty(),
        thursdayHours = this?.contact?.thursday.orEmpty(),
        fridayHours = this?.contact?.friday.orEmpty(),
        saturdayHours = this?.contact?.saturday.orEmpty(),
        sundayHours = this?.contact?.sunday.orEmpty(),
        latitude = this?.contact?.latitude ?: 0.0,
        longitude = this?.contact?.longitude ?: 0.0,
        links = linkModels
    )
}

internal fun UserProfile.toContacts(
    siteId: Long,
    locationId: Int
): Contacts {
    return Contacts(
        contact = Contact(
            title = this.siteName,
            address = this.primaryAddress,
            address2 = this.secondaryAddress,
            comments = this.locationAdditionalInfo,
            latitude = this.latitude,
            longitude = this.longitude,
            phone = this.phoneNumber,
            email = this.email,
            website = this.website,
            monday = this.mondayHours,
            tuesday = this.tuesdayHours,
            wednesday = this.wednesdayHours,
            thursday = this.thursdayHours,
            friday = this.fridayHours,
            saturday = this.saturdayHours,
            sunday = this.sundayHours,
            extraLinks = this.links.map { ExtraLink(it.url, it.label) },
            siteId = siteId.toString(),
            locationId = locationId.toString()
        )
    )
}
