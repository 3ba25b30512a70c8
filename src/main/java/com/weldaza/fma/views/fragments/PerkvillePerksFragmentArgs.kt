/*
 * Rebuilds the perks screen's arguments from a Bundle, where "perks" is required and may not be
 * null.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.weldaza.fma.model.Perk

@StabilityInferred(parameters = 0)
data class PerkvillePerksFragmentArgs(val perks: Array<Perk>) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PerkvillePerksFragmentArgs {
            bundle.setClassLoader(PerkvillePerksFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("perks")) {
                throw IllegalArgumentException("Required argument \"perks\" is missing and does not have an android:defaultValue")
            } else {
                // Each element is cast to Perk and copied into a new typed array, so one element
                // of another class throws ClassCastException; an empty array is accepted and
                // yields no perks.
                val parcelableArray = bundle.getParcelableArray("perks")
                val tmp = if (parcelableArray != null) {
                    parcelableArray.map { it as Perk }.toTypedArray()
                } else {
                    null
                }
                // A present key holding null ends here with IllegalArgumentException, separate
                // from the missing-key error above.
                val perks = tmp ?: throw IllegalArgumentException("Argument \"perks\" is marked as non-null but was passed a null value.")
                return PerkvillePerksFragmentArgs(perks)
            }
        }
    }
}
