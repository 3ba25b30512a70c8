/*
 * Carries the two navigation arguments of the third-party auth screen and turns them into a Bundle
 * and back. toBundle writes the provider under "openIdProvider", using whichever of Parcelable or
 * Serializable the OpenIdProvider class implements, and writes the title as a string. fromBundle
 * reads the same keys and throws IllegalArgumentException when either one is missing or holds
 * null. The key strings must match in both methods, so renaming one means renaming the other.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.mindbodyonline.connect.utils.OpenIdProvider
import java.io.Serializable

@StabilityInferred(parameters = 0)
public data class ThirdPartyAuthFragmentArgs(
    public val openIdProvider: OpenIdProvider,
    public val title: String,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
            result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
            result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
        } else {
            throw UnsupportedOperationException(OpenIdProvider::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("title", this.title)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ThirdPartyAuthFragmentArgs {
            // Setting this class's loader lets the bundle unparcel the OpenIdProvider value when
            // get reads it.
            bundle.setClassLoader(ThirdPartyAuthFragmentArgs::class.java.classLoader)
            val __openIdProvider : OpenIdProvider?
            if (bundle.containsKey("openIdProvider")) {
                if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java) ||
                        Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
                    // The cast is to a nullable type, so a stored null passes here and is rejected
                    // by the check below.
                    __openIdProvider = bundle.get("openIdProvider") as OpenIdProvider?
                } else {
                    throw UnsupportedOperationException(OpenIdProvider::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null fails separately from a missing key, with
                // its own message.
                if (__openIdProvider == null) {
                    throw IllegalArgumentException("Argument \"openIdProvider\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"openIdProvider\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                // getString yields null for a stored null, and Android's Bundle also yields null
                // when the value under the key is not a String, so both cases throw below.
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // Both values are known to be non-null by this point, so they go straight into the
            // constructor.
            return ThirdPartyAuthFragmentArgs(__openIdProvider, __title)
        }
    }
}
