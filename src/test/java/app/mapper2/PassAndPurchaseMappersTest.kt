/*
 * Checks that a remote pass, a purchase history entry and a user profile map into domain values.
 * Dates are read from local date-time text, and null numbers or unreadable text turn into fixed
 * defaults.
 */
package app.mapper2

import com.mindbodyonline.connect.api.model.GetPurchaseHistoryResponse
import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.domain.RemoteConnectUserProfile
import com.weldaza.fma.core.data.remote.model.Pass
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

/** The remote passes, purchases and Connect profiles as the app's models. */
class PassAndPurchaseMappersTest {
    /**
     * Turns ISO local date-time text into a Date in the system default zone; the assertions expect
     * the mapped dates to be read in that same zone.
     */
    private fun at(iso: String) = Date.from(LocalDateTime.parse(iso).atZone(ZoneId.systemDefault()).toInstant())

    /**
     * Only the id, remaining count and program type vary. The three date texts are the expire,
     * activation and payment times in that order, as the date assertion shows, and 10 is the total
     * count.
     */
    private fun pass(programType: String?, id: Long?, remaining: Int?) = Pass(
        id, 31, "10 classes", "2026-06-30T00:00:00", "2026-01-02T09:00:00", "2026-01-01T18:30:00",
        null, remaining, 10, 4, programType, "Weldaza", -99, 100015,
    )

    @Test
    fun passKeepsItsDatesAndCountsWithMissingNumbersZeroAndItsProgramTypeReadInAnyCase() {
        // "enrollment" in lower case still maps to ProgramType.ENROLLMENT.
        val active = pass("enrollment", 7, 3).toPass(isActive = true)
        assertEquals(listOf(7L, 3, 10, ProgramType.ENROLLMENT, true, false),
            listOf(active.id, active.remaining, active.totalCount, active.programType, active.isActive, active.isUnlimited))
        assertEquals(listOf(at("2026-06-30T00:00"), at("2026-01-02T09:00"), at("2026-01-01T18:30")),
            listOf(active.expireDate, active.activatedDate, active.paymentDate))

        // A null id and a null remaining count both become 0, and a type with no match, such as
        // "Livestream", becomes ProgramType.OTHER.
        val bare = pass("Livestream", null, null).toPass(isActive = false)
        assertEquals(listOf(0L, 0, ProgramType.OTHER), listOf(bare.id, bare.remaining, bare.programType))
    }

    @Test
    fun purchasedItemBecomesASaleOfItsSaleDateAndPrice() {
        val sale = GetPurchaseHistoryResponse("10 classes", GetPurchaseHistoryResponse.Sale("2026-03-01T10:30:00"), 99.5f).toDomain()
        // The float price 99.5 is exact in binary, so it becomes BigDecimal 99.5 with no rounding
        // residue.
        assertEquals(listOf("10 classes", at("2026-03-01T10:30"), BigDecimal.valueOf(99.5)),
            listOf(sale.description, sale.saleDate, sale.purchaseAmount))
    }

    @Test
    fun profileBirthdayIsReadAsAShortSlashDateAndAnyOtherTextIsNoBirthday() {
        fun birthday(text: String?) = RemoteConnectUserProfile(
            5012, null, null, null, null, null, null, null, null, null, null, null, null, null, text,
        ).toUser(IdentityUserId("12")).birthday
        // "4/2/1990" is read month first as April 2, 1990; ISO text and null both give
        // LocalDate.MAX.
        assertEquals(listOf(LocalDate.of(1990, 4, 2), LocalDate.MAX, LocalDate.MAX),
            listOf(birthday("4/2/1990"), birthday("1990-04-02"), birthday(null)))
    }
}
