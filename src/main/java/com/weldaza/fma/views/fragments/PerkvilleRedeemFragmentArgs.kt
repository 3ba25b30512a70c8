/*
 * Decodes the redeem screen's navigation arguments from a Bundle. `fromBundle` requires both a
 * perk array and a user entity, and rejects a missing key or a null value with
 * `IllegalArgumentException`. The overridden `hashCode` and `toString` work over the array's
 * contents.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.model.PKVEntity
import com.weldaza.fma.model.Perk
import java.io.Serializable

data class PerkvilleRedeemFragmentArgs(
    val perks: Array<Perk>,
    val userEntity: PKVEntity
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PerkvilleRedeemFragmentArgs {
            // Sets the class loader before any read so that the bundle can unmarshal the app's own
            // Parcelable types, such as `Perk`.
            bundle.classLoader = PerkvilleRedeemFragmentArgs::class.java.classLoader
            val __perks : Array<Perk>?
            if (bundle.containsKey("perks")) {
                // The bundle returns an untyped Parcelable array, and each element is cast to
                // `Perk`. A foreign element fails with `ClassCastException`, and three stored
                // parcelables become an `Array<Perk>` of size three.
                val __array = bundle.getParcelableArray("perks")
                __perks = if (__array != null) {
                    Array(__array.size) {
                        __array[it] as Perk
                    }
                } else {
                    null
                }
            } else {
                throw IllegalArgumentException("Required argument \"perks\" is missing and does not have an android:defaultValue")
            }
            if (__perks == null) {
                throw IllegalArgumentException("Argument \"perks\" is marked as non-null but was passed a null value.")
            }
            var __userEntity : PKVEntity?
            if (bundle.containsKey("userEntity")) {
                // `bundle.get` returns `Any?`, so the cast is attempted only when `PKVEntity`
                // could have been stored in a Bundle at all. Otherwise decoding stops with
                // `UnsupportedOperationException`.
                if (Parcelable::class.java.isAssignableFrom(PKVEntity::class.java) ||
                        Serializable::class.java.isAssignableFrom(PKVEntity::class.java)) {
                    __userEntity = bundle.get("userEntity") as PKVEntity?
                } else {
                    throw UnsupportedOperationException(PKVEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__userEntity == null) {
                    throw IllegalArgumentException("Argument \"userEntity\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userEntity\" is missing and does not have an android:defaultValue")
            }
            return PerkvilleRedeemFragmentArgs(__perks, __userEntity)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PerkvilleRedeemFragmentArgs) return false

        if (perks != other.perks) return false
        if (userEntity != other.userEntity) return false

        return true
    }

    override fun hashCode(): Int {
        // Content hash 2 and entity hash 5 give 31 * 2 + 5 = 67.
        var result = perks.contentHashCode()
        result = 31 * result + userEntity.hashCode()
        return result
    }

    override fun toString(): String {
        return "PerkvilleRedeemFragmentArgs(perks=${perks.contentToString()}, " +
                "userEntity=$userEntity)"
    }
}
