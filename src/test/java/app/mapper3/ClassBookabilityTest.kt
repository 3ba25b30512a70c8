/*
 * Checks how withPaymentStatus settles a class's booking state once its payment status is known. A
 * possibly bookable cross-regional class becomes bookable, or bookable with payment required, and
 * keeps its count. A cancelled class becomes pending or unknown, and other states leave the whole
 * class unchanged.
 */
package app.mapper3

import app.model.AddressEntity
import app.model.BookingStatus
import app.model.ClassEntity
import app.model.ClassResource
import app.model.ClassStartTime
import app.model.LivestreamInfo
import app.model.LocationEntity
import app.model.StaffAssignment
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId

class ClassBookabilityTest {

    /**
     * Every class here is the same except for its booking state, so each result depends only on
     * that state and the payment status.
     */
    private fun classWith(status: BookingStatus) = ClassEntity(
        classId = 7, programId = 2, classTypeId = 3, classDescriptionId = 4, name = "Spin", description = "",
        capacity = 10,
        location = LocationEntity(1, 1, 1L, "Studio", AddressEntity("", "", "", "", ""), "Main", "", ZoneId.of("UTC")),
        dateTime = ClassStartTime.TbdStart(LocalDate.of(2026, 3, 4)),
        resource = ClassResource.Unassigned,
        instructor = StaffAssignment.NoPreference,
        bookabilityState = status,
        originalBookabilityStatusId = 18,
        prerequisiteNotes = "",
        contentFormat = LivestreamInfo.LivestreamNone,
    )

    @Test
    fun crossRegionalClassIsBookableOrNeedsPaymentByThePaymentStatus() {
        val spin = classWith(BookingStatus.PossibleCrossRegionalBookable(3))

        // Both HAS_PAYMENT_METHOD and FREE count as needing no payment, and the 3 carries over
        // from the input state.
        assertEquals(BookingStatus.Bookable(3), spin.withPaymentStatus(ClassPaymentStatusType.HAS_PAYMENT_METHOD).bookabilityState)
        assertEquals(BookingStatus.Bookable(3), spin.withPaymentStatus(ClassPaymentStatusType.FREE).bookabilityState)
        assertEquals(
            BookingStatus.BookablePaymentRequired(3),
            spin.withPaymentStatus(ClassPaymentStatusType.REQUIRES_PAYMENT).bookabilityState,
        )
    }

    @Test
    fun cancelledClassTurnsPendingOrUnknownAndOtherStatesStay() {
        val cancelled = classWith(BookingStatus.Cancelled)
        // UNPAID turns Cancelled into Pending, while REQUIRES_PAYMENT turns it into Unknown.
        assertEquals(BookingStatus.Pending, cancelled.withPaymentStatus(ClassPaymentStatusType.UNPAID).bookabilityState)
        assertEquals(BookingStatus.Unknown, cancelled.withPaymentStatus(ClassPaymentStatusType.REQUIRES_PAYMENT).bookabilityState)

        val full = classWith(BookingStatus.Full(0))
        // The whole entity is compared, so no other field may change either.
        assertEquals(full, full.withPaymentStatus(ClassPaymentStatusType.REQUIRES_PAYMENT))
    }
}
