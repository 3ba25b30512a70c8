/*
 * Wraps a booking as either a class or an appointment so it can be passed through a Parcel. Each
 * subtype writes only its wrapped object's fields and reads them back through that object's own
 * creator. It adds no subtype marker of its own, so callers such as VisitEntity use
 * writeParcelable, which records the concrete class so that the matching CREATOR is chosen on
 * read.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

sealed class BookingDetails : Parcelable {

    data class Class(val classDetails: ClassInfo) : BookingDetails() {
        override fun describeContents(): Int = 0

        override fun toString(): String {
            return "Class(classDetails=$classDetails)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // createFromParcel must read back exactly what ClassInfo writes here, in the same
            // order.
            classDetails.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Class> {
            override fun createFromParcel(parcel: Parcel) =
                Class(ClassInfo.createFromParcel(parcel))

            override fun newArray(size: Int): Array<Class?> = arrayOfNulls(size)
        }

    }
    data class Appointment(val appointmentDetails: AppointmentDetailsEntity) :
        BookingDetails() {
        override fun describeContents(): Int = 0

        override fun toString(): String {
            return "Appointment(appointmentDetails=$appointmentDetails)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            appointmentDetails.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Appointment> {
            override fun createFromParcel(parcel: Parcel) = Appointment(
                AppointmentDetailsEntity.createFromParcel(
                    parcel
                )
            )

            override fun newArray(size: Int): Array<Appointment?> = arrayOfNulls(size)
        }

    }
}
