/*
 * Rebuilds the error dialog's arguments from a Bundle: two Ints and a nested Bundle, all required
 * and with no defaults. Keys are read in order, dialogTitle, dialogMessage, then retryArgs, and
 * the first missing one throws IllegalArgumentException naming only that key. The Ints are taken
 * as stored, with no range check.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ThirdPartyAuthErrorDialogFragmentArgs(
    val dialogTitle: Int,
    val dialogMessage: Int,
    val retryArgs: Bundle
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThirdPartyAuthErrorDialogFragmentArgs {
            // Lets Parcelable values from app classes inside the Bundle be rebuilt when read; this
            // changes the caller's Bundle.
            bundle.classLoader = ThirdPartyAuthErrorDialogFragmentArgs::class.java.classLoader
            val __dialogTitle : Int
            if (bundle.containsKey("dialogTitle")) {
                // containsKey is checked first because getInt returns 0 for a missing key, and
                // that would look the same as a stored 0.
                __dialogTitle = bundle.getInt("dialogTitle")
            } else {
                throw IllegalArgumentException("Required argument \"dialogTitle\" is missing and does not have an android:defaultValue")
            }
            val __dialogMessage : Int
            if (bundle.containsKey("dialogMessage")) {
                __dialogMessage = bundle.getInt("dialogMessage")
            } else {
                throw IllegalArgumentException("Required argument \"dialogMessage\" is missing and does not have an android:defaultValue")
            }
            val __retryArgs : Bundle?
            if (bundle.containsKey("retryArgs")) {
                // Bundle implements Parcelable, so this check always passes and the else branch
                // never runs.
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                        Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    __retryArgs = bundle.get("retryArgs") as Bundle?
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // For example, a Bundle with both Ints and "retryArgs" mapped to null fails here,
                // while one lacking the key fails in the else branch below.
                if (__retryArgs == null) {
                    throw IllegalArgumentException("Argument \"retryArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"retryArgs\" is missing and does not have an android:defaultValue")
            }
            return ThirdPartyAuthErrorDialogFragmentArgs(__dialogTitle, __dialogMessage, __retryArgs)
        }
    }
}
