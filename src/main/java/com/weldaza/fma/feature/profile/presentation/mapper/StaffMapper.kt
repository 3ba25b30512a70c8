/*
 * Converts a StaffEntity to a display name, and to a domain Staff object by copying its fields
 * through setters.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.StaffEntity
import com.mindbodyonline.domain.Staff

internal fun StaffEntity.toFullName(): String {
    // Null or blank parts are dropped, so a name with only a first part has no trailing space. If
    // both parts are blank, the result is an empty string.
    return if (firstName.isNullOrBlank() && lastName.isNullOrBlank()) {
        ""
    } else if (lastName.isNullOrBlank()) {
        "$firstName"
    } else if (firstName.isNullOrBlank()) {
        "$lastName"
    } else {
        "$firstName $lastName"
    }
}

internal fun StaffEntity.toStaff(): Staff {
    return Staff().apply {
        setId(id)
        setFirstName(firstName)
        setLastName(lastName)
        setImageUrl(imageUrl)
        setBio(bio)
    }
}
