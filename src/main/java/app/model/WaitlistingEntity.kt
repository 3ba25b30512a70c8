/*
 * A parcelable pair of waitlist id and position, compared by value.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WaitlistingEntity(val id: Long, val position: Int) : Parcelable
