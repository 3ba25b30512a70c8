/*
 * Holds one client's profile, contact, emergency-contact, login, billing and status data, and
 * moves it between Android components as a Parcel or through Java serialization. writeToParcel and
 * CREATOR.createFromParcel form one wire format and must stay in the same field order, because a
 * Parcel is read back as a plain sequence with no field names. Strings are written directly. Each
 * nullable object, Boolean or Double is preceded by an int flag: 0 means null and 1 means a value
 * follows. setClient overwrites this instance from another one, and the isAction methods test the
 * action string against four fixed labels.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import kotlinx.parcelize.parcelableCreator
import java.io.Serializable
import java.util.Date

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including messages
 * and the nested objects. All of them are var, so changing a field after the Client is stored as a
 * map key or set element changes its hash.
 */
data class Client(
    var id: SubscriberClientCheckInId? = null,
    var uniqueId: SubscriberClientId? = null,
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var addressLine1: String? = null,
    var addressLine2: String? = null,
    var city: String? = null,
    var state: String? = null,
    var postalCode: String? = null,
    var country: String? = null,
    var email: String? = null,
    var gender: String? = null,
    var mobilePhone: String? = null,
    var homePhone: String? = null,
    var workPhone: String? = null,
    var emailOptIn: String? = null,
    var photoURL: String? = null,
    var referredBy: String? = null,
    var birthDate: Date? = null,
    var liabilityRelease: Boolean? = null,
    var emergencyContactInfoName: String? = null,
    var emergencyContactInfoRelationship: String? = null,
    var emergencyContactInfoPhone: String? = null,
    var emergencyContactInfoEmail: String? = null,
    var homeLocation: Location? = null,

    var username: String? = null,
    var password: String? = null,
    var clientCreditCard: ClientCreditCard? = null,
    var accountBalance: Double? = null,
    var isProspect: Boolean? = null,
    var inactive: Boolean? = null,
    var action: String? = null,
    var messages: List<String>? = null
): Serializable, Parcelable {

    /**
     * The constant is the receiver of equals, so a null action gives false instead of throwing.
     * The match is exact and case-sensitive, so "added" makes this return false.
     */
    fun isActionAdded(): Boolean {
        return ACTION_ADDED.equals(action)
    }

    fun isActionFailed(): Boolean {
        return ACTION_FAILED.equals(action)
    }

    fun isActionNone(): Boolean {
        return ACTION_NONE.equals(action)
    }

    fun isActionUpdated(): Boolean {
        return ACTION_UPDATED.equals(action)
    }

    /**
     * Each field is assigned by reference. Afterwards both Clients share the same messages list,
     * Date, Location and ClientCreditCard objects, so mutating one of these through either Client
     * is visible through the other.
     */
    fun setClient(client:Client){
        id = client.id
        uniqueId = client.uniqueId
        firstName = client.firstName
        middleName = client.middleName
        lastName = client.lastName
        addressLine1 = client.addressLine1
        addressLine2 = client.addressLine2
        city = client.city
        state = client.state
        postalCode = client.postalCode
        country = client.country
        email = client.email
        gender = client.gender
        mobilePhone = client.mobilePhone
        homePhone = client.homePhone
        workPhone = client.workPhone
        emailOptIn = client.emailOptIn
        photoURL = client.photoURL
        referredBy = client.referredBy
        birthDate = client.birthDate
        liabilityRelease = client.liabilityRelease
        emergencyContactInfoName = client.emergencyContactInfoName
        emergencyContactInfoRelationship = client.emergencyContactInfoRelationship
        emergencyContactInfoPhone = client.emergencyContactInfoPhone
        emergencyContactInfoEmail = client.emergencyContactInfoEmail
        homeLocation = client.homeLocation

        username = client.username
        password = client.password
        clientCreditCard = client.clientCreditCard
        accountBalance = client.accountBalance
        isProspect = client.isProspect
        inactive = client.inactive
        action = client.action
        messages = client.messages
    }

    /**
     * Any field added, removed or reordered here must get the same change in createFromParcel, or
     * every later read will be shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null-flag pattern: a null id writes only 0, and a present id writes 1 and then its own
        // contents. The reader checks the flag before it decides whether to read anything further.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The id goes in without a class name, unlike writeParcelable. The reader therefore
            // has to know the concrete type, which it gets from
            // parcelableCreator<SubscriberClientCheckInId>.
            id!!.writeToParcel(parcel, flags)
        }
        if (uniqueId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            uniqueId!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(firstName)
        parcel.writeString(middleName)
        parcel.writeString(lastName)
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(postalCode)
        parcel.writeString(country)
        parcel.writeString(email)
        parcel.writeString(gender)
        parcel.writeString(mobilePhone)
        parcel.writeString(homePhone)
        parcel.writeString(workPhone)
        parcel.writeString(emailOptIn)
        parcel.writeString(photoURL)
        parcel.writeString(referredBy)
        // The Date is written as a serialized object, and writeSerializable accepts null. It needs
        // no flag and is cast back to Date? on read.
        parcel.writeSerializable(birthDate)
        // A nullable Boolean takes two ints. For example, false writes 1 then 0, true writes 1
        // then 1, and null writes a single 0.
        if (liabilityRelease == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (liabilityRelease!!) 1 else 0)
        }
        parcel.writeString(emergencyContactInfoName)
        parcel.writeString(emergencyContactInfoRelationship)
        parcel.writeString(emergencyContactInfoPhone)
        parcel.writeString(emergencyContactInfoEmail)
        if (homeLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            homeLocation!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(username)
        parcel.writeString(password)
        if (clientCreditCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            clientCreditCard!!.writeToParcel(parcel, flags)
        }
        // A balance of 12.5 writes the int 1 followed by the double 12.5. A null balance writes
        // only 0.
        if (accountBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(accountBalance!!)
        }
        if (isProspect == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isProspect!!) 1 else 0)
        }
        if (inactive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (inactive!!) 1 else 0)
        }
        parcel.writeString(action)
        // A null list is written as a length of -1, which createStringArrayList reads back as
        // null. An empty list stays empty.
        parcel.writeStringList(messages)
    }

    /**
     * Returns 0 because the written data contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        private const val ACTION_ADDED = "Added"
        private const val ACTION_FAILED = "Failed"
        private const val ACTION_NONE = "None"
        private const val ACTION_UPDATED = "Updated"

        @JvmField
        val CREATOR:Parcelable.Creator<Client> = object : Parcelable.Creator<Client> {

            // Kotlin evaluates named arguments in the order they are written at the call site.
            // That order therefore has to match writeToParcel, whatever the order of the
            // constructor's parameters.
            override fun createFromParcel(`in`: Parcel): Client {
                return Client(
                    id = if (`in`.readInt() == 0) {
                        null
                    } else parcelableCreator<SubscriberClientCheckInId>().createFromParcel(`in`),
                    uniqueId = if (`in`.readInt() == 0) {
                        null
                    } else parcelableCreator<SubscriberClientId>().createFromParcel(`in`),
                    firstName = `in`.readString(),
                    middleName = `in`.readString(),
                    lastName = `in`.readString(),
                    addressLine1 = `in`.readString(),
                    addressLine2 = `in`.readString(),
                    city = `in`.readString(),
                    state = `in`.readString(),
                    postalCode = `in`.readString(),
                    country = `in`.readString(),
                    email = `in`.readString(),
                    gender = `in`.readString(),
                    mobilePhone = `in`.readString(),
                    homePhone = `in`.readString(),
                    workPhone = `in`.readString(),
                    emailOptIn = `in`.readString(),
                    photoURL = `in`.readString(),
                    referredBy = `in`.readString(),
                    birthDate = `in`.readSerializable() as Date?,
                    liabilityRelease = if (`in`.readInt() == 0) {
                        null
                    } else `in`.readInt() != 0,
                    emergencyContactInfoName = `in`.readString(),
                    emergencyContactInfoRelationship = `in`.readString(),
                    emergencyContactInfoPhone = `in`.readString(),
                    emergencyContactInfoEmail = `in`.readString(),
                    homeLocation = if (`in`.readInt() == 0) {
                        null
                    } else Location.CREATOR.createFromParcel(`in`),
                    username = `in`.readString(),
                    password = `in`.readString(),
                    clientCreditCard = if (`in`.readInt() == 0) {
                        null
                    } else ClientCreditCard.CREATOR.createFromParcel(`in`),
                    accountBalance = if (`in`.readInt() == 0) {
                        null
                    } else `in`.readDouble(),
                    isProspect = if (`in`.readInt() == 0) {
                        null
                    } else `in`.readInt() != 0,
                    inactive = if (`in`.readInt() == 0) {
                        null
                    } else `in`.readInt() != 0,
                    action = `in`.readString(),
                    messages = `in`.createStringArrayList()
                )
            }

            // Used by Parcel when reading arrays of Client. The slots start null and are filled
            // later.
            override fun newArray(size: Int): Array<Client?> {
                return arrayOfNulls(size)
            }
        }
    }
}
