/*
 * Converts staff records two ways: into cache rows for a site, and into the Staff domain class,
 * singly or as a list. JvmName fixes the Java class name that holds these functions.
 */
@file:JvmName("StaffMappingKt")

package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedStaff
import com.mindbodyonline.domain.Staff
import app.model.StaffEntity

/**
 * Missing email, image, gender and bio become empty text, and the sort order is stored as text.
 */
fun StaffEntity.toStaffEntity(siteId: String): CachedStaff {
    return CachedStaff(
            id = id,
            siteId = siteId,
            name = name,
            firstName = firstName,
            lastName = lastName,
            email = email ?: "",
            imageUrl = imageUrl ?: "",
            gender = gender ?: "",
            bio = bio ?: "",
            sortOrder = sortOrder.toString(),
            isAssistant = isAssistant,
            isReservationStaff = isReservationStaff,
            isAppointmentStaff = isAppointmentStaff
    )
}

/**
 * Nullable fields are copied as they are, unlike in the cache mapping, and deprecation warnings
 * from Staff are suppressed.
 */
@Suppress("DEPRECATION")
fun StaffEntity.toStaff(): Staff {
    return Staff().apply {
        // The labelled receiver is needed because Staff has properties of the same names, and
        // without it each line would assign a property to itself.
        id = this@toStaff.id
        firstName = this@toStaff.firstName
        lastName = this@toStaff.lastName
        imageUrl = this@toStaff.imageUrl
        bio = this@toStaff.bio
        email = this@toStaff.email
        gender = this@toStaff.gender
    }
}

fun List<StaffEntity>.toStaffList(): List<Staff> {
    return map { it.toStaff() }
}
