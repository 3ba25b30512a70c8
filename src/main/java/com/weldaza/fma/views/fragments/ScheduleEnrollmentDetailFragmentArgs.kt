/*
 * Rebuilds the enrollment detail screen's arguments from a Bundle: a required ClassSchedule and an
 * optional autoSignUp flag.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.weldaza.fma.model.ClassSchedule
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class ScheduleEnrollmentDetailFragmentArgs(
    val classSchedule: ClassSchedule,
    val autoSignUp: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleEnrollmentDetailFragmentArgs {
            bundle.setClassLoader(ScheduleEnrollmentDetailFragmentArgs::class.java.classLoader)
            // The key check comes first, so a missing classSchedule throws
            // IllegalArgumentException before its class is examined.
            if (!bundle.containsKey("classSchedule")) throw IllegalArgumentException("Required argument \"classSchedule\" is missing and does not have an android:defaultValue")
            val classSchedule: ClassSchedule?
            if (Parcelable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
                classSchedule = bundle["classSchedule"] as ClassSchedule?
            } else if (Serializable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
                classSchedule = bundle["classSchedule"] as ClassSchedule?
            } else {
                throw UnsupportedOperationException(ClassSchedule::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return if (classSchedule == null) throw IllegalArgumentException("Argument \"classSchedule\" is marked as non-null but was passed a null value.") else {
                return ScheduleEnrollmentDetailFragmentArgs(
                    classSchedule,
                    if (bundle.containsKey("autoSignUp")) {
                        // autoSignUp has no constructor default, so fromBundle supplies false when
                        // the key is absent; a bundle with only classSchedule therefore gives
                        // autoSignUp = false.
                        bundle.getBoolean("autoSignUp")
                    } else {
                        false
                    }
                )
            }
        }
    }
}
