/*
 * Card details held as nine nullable strings that can travel between Android components as a
 * Parcelable or through Java serialization. writeToParcel and createFromParcel handle the fields
 * in one fixed order.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ClientCreditCard(
    var cardType: String? = null,
    var lastFour: String? = null,
    var cardHolder: String? = null,
    var expMonth: String? = null,
    var expYear: String? = null,
    var address: String? = null,
    var city: String? = null,
    var state: String? = null,
    var postalCode: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardType)
        dest.writeString(lastFour)
        dest.writeString(cardHolder)
        dest.writeString(expMonth)
        dest.writeString(expYear)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(postalCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientCreditCard> = object : Parcelable.Creator<ClientCreditCard> {
            // Passes the nine strings to the constructor by position, so the order here, in
            // writeToParcel and in the constructor's parameters must agree. Reordering any one of
            // them silently swaps values.
            override fun createFromParcel(source: Parcel): ClientCreditCard = ClientCreditCard(
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<ClientCreditCard?> = arrayOfNulls(size)
        }
    }
}
