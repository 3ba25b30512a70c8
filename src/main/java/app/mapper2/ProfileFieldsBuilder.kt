/*
 * Collects one Boolean flag per profile field and turns them into a
 * SubscriberProfileRequiredFieldsEntity. Each flag starts false unless the constructor sets it.
 * Each setter overwrites one flag, and the setters may be called in any order and repeatedly, with
 * the last value winning. build reads the current flags without resetting them, so it can be
 * called again, and later setter calls affect only later builds.
 */
package app.mapper2

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * The flags are private vars, so only the constructor and the setters can change them.
 */
internal class ProfileFieldsBuilder(
    private var address: Boolean = false,
    private var state: Boolean = false,
    private var city: Boolean = false,
    private var postalCode: Boolean = false,
    private var homePhone: Boolean = false,
    private var firstName: Boolean = false,
    private var middleName: Boolean = false,
    private var lastName: Boolean = false,
    private var birthDate: Boolean = false,
    private var mobilePhone: Boolean = false,
    private var workPhone: Boolean = false,
    private var emergencyContact: Boolean = false,
    private var gender: Boolean = false,
    private var referredBy: Boolean = false
) {

    fun setAddress(address: Boolean) {
        this.address = address
    }

    fun setState(state: Boolean) {
        this.state = state
    }

    fun setCity(city: Boolean) {
        this.city = city
    }

    fun setPostalCode(postalCode: Boolean) {
        this.postalCode = postalCode
    }

    fun setHomePhone(homePhone: Boolean) {
        this.homePhone = homePhone
    }

    fun setFirstName(firstName: Boolean) {
        this.firstName = firstName
    }

    fun setLastName(lastName: Boolean) {
        this.lastName = lastName
    }

    fun setMiddleName(middleName: Boolean) {
        this.middleName = middleName
    }

    fun setBirthDate(birthDate: Boolean) {
        this.birthDate = birthDate
    }

    fun setMobilePhone(mobilePhone: Boolean) {
        this.mobilePhone = mobilePhone
    }

    fun setWorkPhone(workPhone: Boolean) {
        this.workPhone = workPhone
    }

    fun setEmergencyContact(emergencyContact: Boolean) {
        this.emergencyContact = emergencyContact
    }

    fun setGender(gender: Boolean) {
        this.gender = gender
    }

    fun setReferredBy(referredBy: Boolean) {
        this.referredBy = referredBy
    }

    /**
     * The flags are passed by position, so this order must match the entity's constructor. Note
     * that middleName comes before lastName here, although the setters list them the other way
     * round. All values are Boolean, so swapping two lines would still compile but would silently
     * exchange the flags.
     */
    fun build(): SubscriberProfileRequiredFieldsEntity {
        return SubscriberProfileRequiredFieldsEntity(
            address,
            state,
            city,
            postalCode,
            homePhone,
            firstName,
            middleName,
            lastName,
            birthDate,
            mobilePhone,
            workPhone,
            emergencyContact,
            gender,
            referredBy
        )
    }
}
