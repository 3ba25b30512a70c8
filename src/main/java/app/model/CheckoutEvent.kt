package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The connect user id. */
@Parcelize
data class CheckoutEvent(val id: Long) : Parcelable {
    /** The id as the cache stores it. */
    val value: String get() = id.toString()

    companion object {
        fun of(id: Long): CheckoutEvent = CheckoutEvent(id)

        // toLong throws NumberFormatException unless the text is a whole number in Long range, so
        // cached text should come from [value].
        fun of(id: String): CheckoutEvent = CheckoutEvent(id.toLong())
    }
}
