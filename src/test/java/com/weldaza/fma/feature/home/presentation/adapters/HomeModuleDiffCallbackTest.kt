/*
 * Checks when HomeModuleDiffCallback judges two upcoming-classes cards to have the same contents.
 * Each card is a fresh UpcomingClassesViewModel given a class list through setClasses. A card
 * built separately from equal classes counts as unchanged. A different class id, or a different
 * bookability status for the same class, counts as a change.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import android.os.Looper
import app.model.BookingWaitlistState
import app.model.ClassStartTime
import app.model.HomeClassEntity
import app.model.HomeLocationEntity
import app.model.LivestreamInfo
import app.model.StaffAssignment
import app.model.VisitEntity2
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZoneId

/** When the home list redraws its upcoming-classes card: when any shown class changes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeModuleDiffCallbackTest {

    /**
     * Every field is fixed except id and status. The name follows the id: for example,
     * homeClass(3) is named "Yoga 3".
     */
    private fun homeClass(id: Long, status: BookingWaitlistState = BookingWaitlistState.Available) = HomeClassEntity(
        classInstanceId = id,
        contentFormat = LivestreamInfo.LivestreamNone,
        programType = ProgramType.CLASS,
        bookabilityStatus = status,
        name = "Yoga $id",
        date = ClassStartTime.TbdStart(LocalDate.of(2026, 12, 14)),
        durationInMinutes = 60,
        location = HomeLocationEntity(-99, 1, "Weldaza", "Downtown", ZoneId.of("America/Chicago")),
        staff = StaffAssignment.NoPreference,
    )

    /**
     * Idling the main looper after setClasses runs any work it posted there, so the card holds its
     * classes before it is compared.
     */
    private fun card(vararg classes: HomeClassEntity) = UpcomingClassesViewModel().apply {
        setClasses(VisitEntity2.UpcomingClassesEntity(hasMoreClasses = false, classes = classes.toList()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun upcomingClassesCardChangesWhenAnyShownClassChanges() {
        val callback = HomeModuleDiffCallback()

        // Two separately built cards compare as the same, so the callback compares their contents
        // and not object identity.
        assertTrue(callback.areContentsTheSame(card(homeClass(1), homeClass(2)), card(homeClass(1), homeClass(2))))
        // Another class in the same place, with the same status, is a change.
        assertFalse(callback.areContentsTheSame(card(homeClass(1), homeClass(2)), card(homeClass(1), homeClass(3))))
        // So is the same class becoming unavailable.
        assertFalse(
            callback.areContentsTheSame(
                card(homeClass(1)),
                card(homeClass(1, BookingWaitlistState.Unavailable))
            )
        )
    }
}
