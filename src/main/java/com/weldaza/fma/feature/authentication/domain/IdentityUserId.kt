/*
 * Wraps a user id string in a parcelable value type. The companion converts strings to ids,
 * supplies an empty id and falls back from null to empty.
 */
package com.weldaza.fma.feature.authentication.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Class representing the client's identity UserId.
 */
@Parcelize
data class IdentityUserId internal constructor(
  val value: String
) : Parcelable {

  companion object {

    /**
     * Every empty() call and every null orEmpty() call returns this same instance.
     */
    private val EMPTY = IdentityUserId("")

    fun String.fromString(): IdentityUserId = IdentityUserId(this)

    fun empty(): IdentityUserId = EMPTY

    fun IdentityUserId?.orEmpty(): IdentityUserId = this ?: empty()
  }

  override fun toString(): String = value
}
