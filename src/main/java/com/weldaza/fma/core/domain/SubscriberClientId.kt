/*
 * Wraps a client identifier string in a parcelable value type that converts to and from Int.
 */
package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriberClientId(val value: String) : Parcelable {
    /**
     * Throws NumberFormatException when value is not a decimal integer, including the empty
     * instance.
     */
    fun toInt() = value.toInt()

    override fun toString(): String = value

    companion object {
        private val EMPTY = SubscriberClientId(value = "")

        fun String.fromString() = SubscriberClientId(value = this)
        fun Int.fromInt() = SubscriberClientId(value = this.toString())
        fun SubscriberClientId?.orEmpty() = this ?: empty()

        fun empty(): SubscriberClientId {
            return EMPTY
        }
    }
}
