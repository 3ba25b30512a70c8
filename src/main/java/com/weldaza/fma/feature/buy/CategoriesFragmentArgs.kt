package com.weldaza.fma.feature.buy

import android.os.Bundle
import androidx.navigation.NavArgs

/** The buy tab's arguments: whether it was opened from the "more" menu rather than as a tab. */
data class CategoriesFragmentArgs(
    val fromMenu: Boolean = false,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // The key must match the one fromBundle reads.
        result.putBoolean("fromMenu", this.fromMenu)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoriesFragmentArgs {
            bundle.classLoader = CategoriesFragmentArgs::class.java.classLoader
            // A bundle without the key gives false, the same as the default.
            return CategoriesFragmentArgs(bundle.getBoolean("fromMenu", false))
        }
    }
}
