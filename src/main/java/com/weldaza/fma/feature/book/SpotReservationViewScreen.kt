package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.bsma.R

/** Navigation directions from the class detail. */
object SpotReservationViewScreen {
    /**
     * putSerializable needs ClassTypeObject to be Serializable.
     */
    private data class ActionBookClass(val classData: ClassTypeObject) : NavDirections {
        override val actionId: Int get() = R.id.action_classDetailFragment_to_scheduleClassSignupFragment
        override val arguments: Bundle get() = Bundle().apply { putSerializable("classData", classData) }
    }

    private data class ActionBookingResult(val origin: String, val action: String) : NavDirections {
        override val actionId: Int
            get() = if (origin == "profile") R.id.profile_nav else R.id.home_nav
        override val arguments: Bundle
            get() = Bundle().apply {
                // The origin is passed on under the key "region".
                putString("region", origin)
                putString("bookingAction", action)
            }
    }

    /**
     * putParcelable takes the configuration exactly as given, so it must be a Parcelable.
     */
    private data class ActionPickASpot(
        val configuration: Parcelable,
        val clientId: String,
        val toolbarTitle: String,
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_classDetailFragment_to_pickASpotFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putParcelable("configuration", configuration)
                putString("clientId", clientId)
                putString("toolbarTitle", toolbarTitle)
            }
    }

    /** Books several of the class's sessions at once (the class sign-up screen). */
    fun actionBookClass(classData: ClassTypeObject): NavDirections = ActionBookClass(classData)

    /** Back to the tab the booking began on ([origin]: home or profile), telling it what was done. */
    fun actionBookingResult(origin: String, action: String): NavDirections = ActionBookingResult(origin, action)

    /** The spot picker of the class. */
    fun actionPickASpot(configuration: Parcelable, clientId: String, toolbarTitle: String): NavDirections =
        ActionPickASpot(configuration, clientId, toolbarTitle)
}
