package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The connect user id. */
@Parcelize
data class CheckoutEvent(val id: Long) : Parcelable {
    companion object {
        fun of(id: Long): CheckoutEvent = CheckoutEvent(id)
    }
}
