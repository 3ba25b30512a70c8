/*
 * Rebuilds the class signup screen's single required argument, a ClassTypeObject stored under
 * "classData", from a Bundle.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.mindbodyonline.domain.ClassTypeObject
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class ScheduleClassSignupFragmentArgs(val classData: ClassTypeObject) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleClassSignupFragmentArgs {
            bundle.setClassLoader(ScheduleClassSignupFragmentArgs::class.java.classLoader)
            // A missing key fails before the type check, so the caller sees the missing-argument
            // error even if the class could not be stored in a Bundle.
            if (!bundle.containsKey("classData")) {
                throw IllegalArgumentException("Required argument \"classData\" is missing and does not have an android:defaultValue")
            } else {
                val classData: ClassTypeObject?
                if (Parcelable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
                    classData = bundle["classData"] as ClassTypeObject?
                } else {
                    if (!Serializable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
                        throw UnsupportedOperationException(
                            ClassTypeObject::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    classData = bundle["classData"] as ClassTypeObject?
                }

                // A key present with a null value is rejected here, so a built object always holds
                // a non-null classData.
                return if (classData == null) {
                    throw IllegalArgumentException("Argument \"classData\" is marked as non-null but was passed a null value.")
                } else {
                    ScheduleClassSignupFragmentArgs(classData as ClassTypeObject)
                }
            }
        }
    }
}
