/*
 * An immutable reply to a review that can be passed through an Android Parcel. writeToParcel and
 * ReviewResponseEntityCreator must write and read the five fields in the same order and with the
 * same types, or reading shifts onto the wrong bytes. equals and hashCode include the private
 * fields, so two responses match only when every field matches.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ReviewResponseEntity(
    private val id: Long,
    private val reviewId: Long,
    val responseText: String,
    val respondedDate: Date,
    private val isDeleted: Boolean
) : Parcelable {

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, reviewId, text, date and the deleted flag in that exact order; the creator reads
     * them back in the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(reviewId)
        dest.writeString(responseText)
        // The Date goes in as a Serializable, so the creator must cast it back to Date.
        dest.writeSerializable(respondedDate)
        // A Parcel has no Boolean write here, so the flag is stored as 1 or 0 and read back as any
        // non-zero int meaning true.
        dest.writeInt(if (isDeleted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewResponseEntity> = ReviewResponseEntityCreator()
    }

    class ReviewResponseEntityCreator : Parcelable.Creator<ReviewResponseEntity> {
        /**
         * Reads in write order; the non-null assertion throws if the text slot holds null, and the
         * cast throws if the serialized value is not a Date.
         */
        override fun createFromParcel(source: Parcel): ReviewResponseEntity {
            return ReviewResponseEntity(
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                source.readSerializable() as Date,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReviewResponseEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewResponseEntity) return false

        // Private fields id, reviewId and isDeleted count toward equality as well as the public
        // ones.
        if (id != other.id) return false
        if (reviewId != other.reviewId) return false
        if (responseText != other.responseText) return false
        if (respondedDate != other.respondedDate) return false
        if (isDeleted != other.isDeleted) return false

        return true
    }

    /**
     * Combines the five fields with the multiply-by-31 scheme, in the same order equals checks
     * them.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + reviewId.hashCode()
        result = 31 * result + responseText.hashCode()
        result = 31 * result + respondedDate.hashCode()
        result = 31 * result + (if (isDeleted) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ReviewResponseEntity(" +
                "id=$id, " +
                "reviewId=$reviewId, " +
                "responseText=$responseText, " +
                "respondedDate=$respondedDate, " +
                "isDeleted=$isDeleted" +
                ")"
    }
}
