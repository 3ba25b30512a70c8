/*
 * Creates the NavDirections the home fragment navigates by: each destination is a private class
 * that pairs a navigation action id with the bundle of arguments that destination reads. The
 * nested classes are private and Booking's constructor is private, so code outside reaches them
 * only through the companion's factory functions, which return them typed as NavDirections. Most
 * arguments are written under fixed string keys, while authentication and video details build
 * theirs through their own Args classes. Because they are data classes, directions with equal
 * values compare equal.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import java.time.ZonedDateTime

/** Navigation directions from the home tab. */
class Booking private constructor() {
    private data class ActionHomeFragmentToClassDetailFragment(
        val classId: Long,
        val categoryId: Long,
        val rateCode: String,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_classDetailFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read. Keys differ from the parameter names:
                // classId goes under classInstanceId, categoryId under siteId and rateCode under
                // region.
                val result = Bundle()
                result.putLong("classInstanceId", this.classId)
                result.putLong("siteId", this.categoryId)
                result.putString("region", this.rateCode)
                return result
            }
    }

    private data class ActionHomeFragmentToAuthenticationActivity(
        val startMode: AuthenticationActivity.StartMode,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_authenticationActivity

        /**
         * The keys here are whatever AuthenticationArgs.toBundle writes for the start mode.
         */
        override val arguments: Bundle
            get() = AuthenticationArgs(startMode).toBundle()
    }

    private data class ActionHomeFragmentToQuickPickerDialogFragment(
        val requestKey: String,
        val region: String,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_quickPickerDialogFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("requestKey", requestKey)
                putString("region", region)
            }
    }

    private data class ActionHomeFragmentToClassDetails(
        val region: String,
        val classId: Long,
        val day: ZonedDateTime?,
        val siteId: Long,
    ) : NavDirections {
        /**
         * Same action as ActionHomeFragmentToClassDetailFragment, with a day added, so the class
         * detail screen is reached both ways.
         */
        override val actionId: Int
            get() = R.id.action_homeFragment_to_classDetailFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("classInstanceId", classId)
                putString("region", region)
                // A null day is stored as a null Serializable under the key day.
                putSerializable("day", day)
                putLong("siteId", siteId)
            }
    }

    private data class ActionHomeFragmentToAppointmentDetails(
        val region: String,
        val visitId: Long,
        val siteId: Long,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_appointmentDetailFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("appointmentVisitId", visitId)
                putLong("siteId", siteId)
                putString("region", region)
            }
    }

    private data class ActionHomeFragmentToAppointmentTimes(
        val region: String,
        val serviceId: Long,
        val day: ZonedDateTime?,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_appointmentBookableTimesFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("serviceId", serviceId)
                putString("region", region)
                putSerializable("day", day)
            }
    }

    private data class ActionHomeFragmentToPerformanceMetrics(
        val args: PerformanceMetricsScreenArgs,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_performanceMetricsActivity

        /**
         * The metrics screen receives its whole args object under the single parcelable key args.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("args", args) }
    }

    /**
     * An object is enough because this destination takes no arguments; each read hands over a new,
     * empty Bundle.
     */
    private object ActionHomeFragmentToVideos : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_videoCategoriesFragment

        override val arguments: Bundle
            get() = Bundle()
    }

    private data class ActionHomeFragmentToVideo(
        val videoId: String?,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_videoDetailsActivity

        /**
         * A null videoId is passed on to VideoDetailsActivityArgs unchanged.
         */
        override val arguments: Bundle
            get() = VideoDetailsActivityArgs(videoId).toBundle()
    }

    private data class ActionHomeFragmentToPromosPager(
        val promoGroup: WapPromoGroupEntity,
        val region: String,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_promosPagerActivity

        override val arguments: Bundle
            get() = Bundle().apply {
                // The promo group is stored as a Serializable under promoGroup, beside the region.
                putSerializable("promoGroup", promoGroup)
                putString("region", region)
            }
    }

    companion object {
        /**
         * Opens the same class detail screen as actionToClassDetails, but without a day.
         */
        fun bookingDirections(classId: Long, categoryId: Long, rateCode: String): NavDirections =
            ActionHomeFragmentToClassDetailFragment(classId, categoryId, rateCode)

        fun actionToAuthentication(startMode: AuthenticationActivity.StartMode): NavDirections =
            ActionHomeFragmentToAuthenticationActivity(startMode)

        fun actionToLocationQuickPicker(requestKey: String, region: String): NavDirections =
            ActionHomeFragmentToQuickPickerDialogFragment(requestKey, region)

        /**
         * navigateFrom is stored as the region argument.
         */
        fun actionToClassDetails(navigateFrom: String, classId: Long, day: ZonedDateTime?, siteId: Long): NavDirections =
            ActionHomeFragmentToClassDetails(navigateFrom, classId, day, siteId)

        fun actionToAppointmentDetails(navigateFrom: String, visitId: Long, siteId: Long): NavDirections =
            ActionHomeFragmentToAppointmentDetails(navigateFrom, visitId, siteId)

        /**
         * Unlike class details, appointment times carry no siteId.
         */
        fun actionToAppointmentTimes(navigateFrom: String, serviceId: Long, day: ZonedDateTime?): NavDirections =
            ActionHomeFragmentToAppointmentTimes(navigateFrom, serviceId, day)

        fun actionToPerformanceMetrics(args: PerformanceMetricsScreenArgs): NavDirections =
            ActionHomeFragmentToPerformanceMetrics(args)

        /**
         * Every call returns the same object.
         */
        fun actionToVideos(): NavDirections = ActionHomeFragmentToVideos

        fun actionToVideo(videoId: String?): NavDirections = ActionHomeFragmentToVideo(videoId)

        fun actionToWapPromo(promoGroup: WapPromoGroupEntity, region: String): NavDirections =
            ActionHomeFragmentToPromosPager(promoGroup, region)
    }
}
