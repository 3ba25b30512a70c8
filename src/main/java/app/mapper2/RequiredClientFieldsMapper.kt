/*
 * Reads the required client field names from the server response and sets the matching flags on a
 * ProfileFieldsBuilder. It returns the built SubscriberProfileRequiredFieldsEntity.
 */
package app.mapper2

import logging.Logger
import app.model.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.model.GetRequiredClientFieldsResponse

/**
 * A null list returns the result of an untouched builder.
 */
fun GetRequiredClientFieldsResponse.toRequiredClientFields(): SubscriberProfileRequiredFieldsEntity {
    Logger.tag("EditProfile")
        .debug("GetRequiredClientFieldsResponse returned $requiredClientFields")

    // Entries of the list may be null
    @Suppress("USELESS_CAST")
    return (requiredClientFields as List<String?>?)?.let { fields ->
        ProfileFieldsBuilder().run {
            // The list is walked from its last entry to its first.
            for (clientField in fields.asReversed()) {
                // Names are matched exactly. Null entries and unknown names match no branch and
                // are skipped, so ["City", null, "Foo"] only calls setCity(true).
                when (clientField) {
                    "IsMale" -> setGender(true)
                    "City" -> setCity(true)
                    "FirstName" -> setFirstName(true)
                    "MiddleName" -> setMiddleName(true)
                    "LastName" -> setLastName(true)
                    "WorkPhone" -> setWorkPhone(true)
                    "MobilePhone" -> setMobilePhone(true)
                    "State" -> setState(true)
                    "EmergContact" -> setEmergencyContact(true)
                    "HomePhone" -> setHomePhone(true)
                    "AddressLine1" -> setAddress(true)
                    "PostalCode" -> setPostalCode(true)
                    "ReferredBy" -> setReferredBy(true)
                    "BirthDate" -> setBirthDate(true)
                }
            }
            build()
        }
    } ?: ProfileFieldsBuilder().build()
}
