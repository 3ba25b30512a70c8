/*
 * A parcelable list row: either a wrapped waitlist entry or a data-less placeholder.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WaitlistItem : Parcelable {

    @Parcelize
    data class Waitlist(val entity: WaitlistingEntity) : WaitlistItem()

    @Parcelize
    object Placeholder : WaitlistItem()
}
