/*
 * Builds NavDirections for three actions from the profile fragment: appointment details, class
 * details and performance metrics. Each private data class pairs an action id with a Bundle that
 * is built anew on every read of arguments. Callers reach them only through the three factory
 * functions, which return the plain NavDirections type. Being data classes, two directions with
 * equal fields compare equal.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs

/** Where the profile's visit rows lead: a visit's appointment or class details, or its performance metrics. */
object ProfileDirections {
    private data class ActionProfileToAppointmentDetails(
        val visitId: Long,
        val siteId: Int,
        val sourcePath: String,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_profileFragment_to_appointmentDetailFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("appointmentVisitId", visitId)
                // The appointment destination reads siteId as a long, so the Int is widened here,
                // for example 42 becomes 42L.
                putLong("siteId", siteId.toLong())
                putString("sourcePath", sourcePath)
            }
    }

    private data class ActionProfileToClassDetails(
        val classId: Long,
        val siteId: Int,
        val sourcePath: String,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_profileFragment_to_classDetailFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("classInstanceId", classId)
                // Unlike the appointment action, the class action stores siteId as an Int; the
                // Bundle types must match what each destination reads.
                putInt("siteId", siteId)
                putString("sourcePath", sourcePath)
            }
    }

    private data class ActionProfileToPerformanceMetrics(
        val args: PerformanceMetricsScreenArgs,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_profileFragment_to_performanceMetricsActivity

        /**
         * The whole argument object goes under the key args as a Parcelable.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("args", args) }
    }

    fun appointmentDetails(visitId: Long, siteId: Int, sourcePath: String): NavDirections =
        ActionProfileToAppointmentDetails(visitId, siteId, sourcePath)

    fun classDetails(classId: Long, siteId: Int, sourcePath: String): NavDirections =
        ActionProfileToClassDetails(classId, siteId, sourcePath)

    fun performanceMetrics(args: PerformanceMetricsScreenArgs): NavDirections = ActionProfileToPerformanceMetrics(args)
}
