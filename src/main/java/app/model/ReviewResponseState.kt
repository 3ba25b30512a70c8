/*
 * Represents what happened to a review response, either dismissed or answered with a
 * ReviewResponseEntity, and lets each state travel through a Parcel. Each subtype writes its own
 * layout and has a creator that reads exactly that layout back, so the two sides of each pair must
 * change together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

sealed class ReviewResponseState : Parcelable {

    object Dismissed : ReviewResponseState() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a single marker int so the Parcel holds something for this state; the creator
            // consumes that int to keep reads aligned with writes.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Dismissed> = DismissedCreator()

        class DismissedCreator : Parcelable.Creator<Dismissed> {
            override fun createFromParcel(source: Parcel): Dismissed {
                // Reads one int and ignores its value, always returning the Dismissed singleton.
                return when (source.readInt()) {
                    else -> Dismissed
                }
            }

            override fun newArray(size: Int): Array<Dismissed?> {
                return arrayOfNulls(size)
            }
        }
    }

    class RespondedTo(val response: ReviewResponseEntity) : ReviewResponseState() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes nothing of its own and delegates to the response's parcel layout, which
         * RespondedToCreator reads back through ReviewResponseEntity.CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            response.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RespondedTo> = RespondedToCreator()
        }

        class RespondedToCreator : Parcelable.Creator<RespondedTo> {
            override fun createFromParcel(source: Parcel): RespondedTo {
                return RespondedTo(ReviewResponseEntity.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<RespondedTo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Two RespondedTo states are equal exactly when their wrapped responses are equal, and
         * hashCode matches by reusing the response's hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RespondedTo) return false

            if (response != other.response) return false

            return true
        }

        override fun hashCode(): Int {
            return response.hashCode()
        }

        override fun toString(): String {
            return "RespondedTo(response=$response)"
        }
    }
}
