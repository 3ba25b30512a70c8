/*
 * Rebuilds the POS services screen's navigation arguments from a Bundle: four optional model
 * objects, a clear-items flag and a region string. Each object is read under its own key only when
 * that key is present, after confirming its class can travel in a Bundle as Parcelable or
 * Serializable. An absent key yields null. The flag and region fall back to false and
 * "not-defined", the same values the constructor uses as defaults, so a bundle carrying none of
 * the keys produces the same object as the no-argument constructor.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import com.mindbodyonline.domain.ClassTypeObject
import java.io.Serializable

/**
 * Holds the parsed arguments; as a data class its equality and hash cover all six properties.
 */
@StabilityInferred(parameters = 0)
data class POSServicesFragmentArgs(
    val classObject: ClassTypeObject? = null,
    val appointment: Appointment? = null,
    val enrollment: ClassSchedule? = null,
    val category: ServiceCategory? = null,
    val clearItems: Boolean = false,
    val region: String = "not-defined",
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): POSServicesFragmentArgs {
            // The class loader is set before any value is read so that app model classes stored in
            // the bundle can be resolved when its contents are unparceled.
            bundle.setClassLoader(POSServicesFragmentArgs::class.java.classLoader)
            var classTypeObject: ClassTypeObject?
            if (bundle.containsKey("posServicesFragment_ARG_CLASS")) {
                // Both branches read and cast the stored value the same way; the type check only
                // decides whether to throw. A value of another class fails the cast with
                // ClassCastException, while a key holding null leaves the field null.
                if (Parcelable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
                    classTypeObject = bundle["posServicesFragment_ARG_CLASS"] as ClassTypeObject?
                } else {
                    // Reached only when the class is not Parcelable; a class that is neither makes
                    // fromBundle throw even though the key is present.
                    if (!Serializable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
                        throw UnsupportedOperationException(
                            ClassTypeObject::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    classTypeObject = bundle["posServicesFragment_ARG_CLASS"] as ClassTypeObject?
                }
            } else {
                classTypeObject = null
            }

            var appointment: Appointment?
            if (bundle.containsKey("posServicesFragment_ARG_APPOINTMENT")) {
                if (Parcelable::class.java.isAssignableFrom(Appointment::class.java)) {
                    appointment = bundle["posServicesFragment_ARG_APPOINTMENT"] as Appointment?
                } else {
                    if (!Serializable::class.java.isAssignableFrom(Appointment::class.java)) {
                        throw UnsupportedOperationException(
                            Appointment::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    appointment = bundle["posServicesFragment_ARG_APPOINTMENT"] as Appointment?
                }
            } else {
                appointment = null
            }

            var enrollment: ClassSchedule?
            if (bundle.containsKey("posServicesFragment_ARG_ENROLLMENT")) {
                if (Parcelable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
                    enrollment = bundle["posServicesFragment_ARG_ENROLLMENT"] as ClassSchedule?
                } else {
                    if (!Serializable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
                        throw UnsupportedOperationException(
                            ClassSchedule::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    enrollment = bundle["posServicesFragment_ARG_ENROLLMENT"] as ClassSchedule?
                }
            } else {
                enrollment = null
            }

            var category: ServiceCategory?
            if (bundle.containsKey("posServicesFragment_ARG_CATEGORY")) {
                if (Parcelable::class.java.isAssignableFrom(ServiceCategory::class.java)) {
                    category = bundle["posServicesFragment_ARG_CATEGORY"] as ServiceCategory?
                } else {
                    if (!Serializable::class.java.isAssignableFrom(ServiceCategory::class.java)) {
                        throw UnsupportedOperationException(
                            ServiceCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    category = bundle["posServicesFragment_ARG_CATEGORY"] as ServiceCategory?
                }
            } else {
                category = null
            }

            return POSServicesFragmentArgs(
                classTypeObject,
                appointment,
                enrollment,
                category,
                if (bundle.containsKey("posServicesFragment_ARG_CLEAR_ITEMS")) {
                    // An absent key yields false through the explicit branch, matching the
                    // constructor default.
                    bundle.getBoolean("posServicesFragment_ARG_CLEAR_ITEMS")
                } else {
                    false
                },
                if (bundle.containsKey("posServicesFragment_ARG_REGION")) {
                    // Unlike the object fields, region may not be null: a present key holding null
                    // throws IllegalArgumentException, while an absent key gives "not-defined".
                    bundle.getString("posServicesFragment_ARG_REGION")
                        ?: throw IllegalArgumentException("Argument \"posServicesFragment_ARG_REGION\" is marked as non-null but was passed a null value.")
                } else {
                    "not-defined"
                },
            )
        }
    }
}
