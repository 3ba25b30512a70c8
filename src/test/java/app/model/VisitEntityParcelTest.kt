/*
 * Writes a class visit into an Android Parcel, reads it back through the companion's creator and
 * compares the copy with the original by equality. Robolectric supplies a working Parcel in a
 * plain JVM test, and the config swaps in the plain Application for the run.
 */
package app.model

import android.os.Parcel
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.feature.profile.presentation.VisitEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZoneId
import java.time.ZonedDateTime

/** A visit passed between screens: parcelled and read back whole, its class booking and rating state included. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VisitEntityParcelTest {

    @Test
    fun aClassVisitComesBackWhole() {
        val start = ZonedDateTime.of(2026, 3, 4, 9, 0, 0, 0, ZoneId.of("America/Denver"))
        val visit = VisitEntity(
            ProgramType.CLASS, "Yoga", "Slow flow", 77L,
            ClassStartTime.StartDateTime(start, start.plusHours(1)),
            LocationEntity(5, 1, 9L, "Studio", AddressEntity("US", "1 Main", "CO", "Denver", "80202"), "Main", "", ZoneId.of("America/Denver")),
            StaffAssignment.NoPreference, false,
            BookingDetails.Class(ClassInfo(12L, "Yoga")),
            VisitEvent.VisitDismissed,
        )
        // Parcel.obtain takes a parcel from the platform's pool.
        val parcel = Parcel.obtain()
        visit.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it is reset to the start before reading.
        parcel.setDataPosition(0)

        assertEquals(visit, VisitEntity.createFromParcel(parcel))
    }
}
