/*
 * Carries an appointment's type id, visit data id, cancellability Selection and notes, and makes
 * them Parcelable; the nested Selection is written and read as its own Parcelable inside this one.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class AppointmentDetailsEntity(
    val appointmentTypeId: Int,
    val visitDataId: Long,
    val cancellabilityStatus: Selection,
    val notes: String
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The write order is Int, Long, Parcelable, String, and createFromParcel reads in the
            // same order; a mismatch misaligns every later read.
            writeInt(appointmentTypeId)
            writeLong(visitDataId)
            writeParcelable(cancellabilityStatus, flags)
            writeString(notes)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppointmentDetailsEntity> {
        override fun createFromParcel(parcel: Parcel): AppointmentDetailsEntity {
            // This class's class loader is passed so the Selection class can be resolved while
            // unparceling, and a null Selection or notes throws via !!.
            return AppointmentDetailsEntity(
                appointmentTypeId = parcel.readInt(),
                visitDataId = parcel.readLong(),
                cancellabilityStatus  = parcel.readParcelable<Selection>(AppointmentDetailsEntity::class.java.classLoader)!!,
                notes = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AppointmentDetailsEntity?> {
            return arrayOfNulls(size)
        }
    }
}
