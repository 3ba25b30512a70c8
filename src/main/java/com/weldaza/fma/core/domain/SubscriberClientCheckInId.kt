/*
 * Wraps a check-in identifier string in a parcelable value type, printed as the bare string.
 */
package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriberClientCheckInId(val value: String) : Parcelable {
    override fun toString(): String = value

    companion object {
        private val EMPTY = SubscriberClientCheckInId(value = "")

        fun String.fromString() = SubscriberClientCheckInId(value = this)
        /**
         * Null receivers map to the single shared empty instance, never a fresh one.
         */
        fun SubscriberClientCheckInId?.orEmpty() = this ?: empty()

        fun empty(): SubscriberClientCheckInId {
            return EMPTY
        }
    }
}
