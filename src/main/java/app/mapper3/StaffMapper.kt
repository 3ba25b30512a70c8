/*
 * Converts a domain Staff into a StaffEntity and joins first and last names with a space. A
 * missing name becomes empty, so both missing gives " ".
 */
package app.mapper3

import com.mindbodyonline.domain.Staff
import app.model.StaffEntity

internal fun Staff.toStaffMember(): StaffEntity = StaffEntity(
    id = this.id,
    name = "${firstName.orEmpty()} ${lastName.orEmpty()}",
    firstName = this.firstName.orEmpty(),
    lastName = this.lastName.orEmpty(),
    email = this.email,
    imageUrl = this.imageUrl,
    gender = this.gender,
    bio = this.bio,
    isAssistant = this.isAssistant,
)
