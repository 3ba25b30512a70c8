/*
 * Rebuilds the arguments from a navigation bundle, throwing IllegalArgumentException when the
 * "argument" key is missing or null.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavArgs

/** The category whose videos VideoCategoryFragment shows. */
data class VideoCategoryFragmentArgs(val argument: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoCategoryFragmentArgs =
            VideoCategoryFragmentArgs(requireNotNull(bundle.getString("argument")) { "Argument \"argument\" is missing" })
    }
}
