/*
 * Rebuilds the step two screen's arguments from the Bundle that the step one action fills under
 * "param". A missing key and a null value each raise IllegalArgumentException, so every instance
 * holds a non-null param.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import java.io.Serializable

data class MigrationStepTwoFragmentArgs(
    val param: MigrationParam
) : NavArgs {
    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): MigrationStepTwoFragmentArgs {
            // Lets a Parcelable MigrationParam from app classes be rebuilt when read; the change
            // stays on the caller's Bundle.
            bundle.classLoader = MigrationStepTwoFragmentArgs::class.java.classLoader
            val __param : MigrationParam?
            if (bundle.containsKey("param")) {
                if (Parcelable::class.java.isAssignableFrom(MigrationParam::class.java) ||
                        Serializable::class.java.isAssignableFrom(MigrationParam::class.java)) {
                    __param = bundle.get("param") as MigrationParam?
                } else {
                    throw UnsupportedOperationException(MigrationParam::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Only a key that exists but maps to null reaches this check; a missing key fails
                // in the else branch below.
                if (__param == null) {
                    throw IllegalArgumentException("Argument \"param\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"param\" is missing and does not have an android:defaultValue")
            }
            return MigrationStepTwoFragmentArgs(__param)
        }
    }
}
