/*
 * Holds the navigation argument for an info dialog and rebuilds it from a Bundle.
 */
package com.weldaza.fma.feature.profile.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

data class InfoDialogFragmentArgs(
    val message: String?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InfoDialogFragmentArgs {
            // Set before reading so the bundle unparcels values with this app's class loader.
            bundle.classLoader = InfoDialogFragmentArgs::class.java.classLoader
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
            } else {
                // A missing key fails fast with IllegalArgumentException instead of defaulting.
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            return InfoDialogFragmentArgs(__message)
        }
    }
}
