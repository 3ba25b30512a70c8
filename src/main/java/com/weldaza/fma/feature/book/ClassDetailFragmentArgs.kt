/*
 * Stores the class detail screen's arguments and moves them to and from a `Bundle`, using the
 * property names as keys. Only `classInstanceId` is required; every other value falls back to its
 * default.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.navigation.NavArgs

/** The class detail's arguments: the class and its site, whether it is an enrollment, how it opened and from where. */
data class ClassDetailFragmentArgs(
    val classInstanceId: Long,
    val siteId: Long = 0L,
    val isEnrollment: Boolean = false,
    val isModal: Boolean = false,
    val region: String = "",
) : NavArgs {
    /**
     * These keys must match the ones in `fromBundle`; renaming one side would quietly turn that
     * value into its default.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putLong("classInstanceId", classInstanceId)
        putLong("siteId", siteId)
        putBoolean("isEnrollment", isEnrollment)
        putBoolean("isModal", isModal)
        putString("region", region)
    }

    companion object {
        /**
         * Lets Java callers call `ClassDetailFragmentArgs.fromBundle` directly.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClassDetailFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(ClassDetailFragmentArgs::class.java.classLoader)
            // A bundle without `classInstanceId` throws `IllegalArgumentException` with this
            // message.
            require(bundle.containsKey("classInstanceId")) {
                "Required argument \"classInstanceId\" is missing and does not have an android:defaultValue"
            }
            // `getString` gives null for a missing key, and that null is replaced by "".
            return ClassDetailFragmentArgs(
                classInstanceId = bundle.getLong("classInstanceId"),
                siteId = bundle.getLong("siteId", 0L),
                isEnrollment = bundle.getBoolean("isEnrollment", false),
                isModal = bundle.getBoolean("isModal", false),
                region = bundle.getString("region") ?: "",
            )
        }
    }
}
