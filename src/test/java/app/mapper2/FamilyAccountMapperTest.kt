/*
 * Checks that a business link answer becomes a family account with its three ids kept in order;
 * when all three are null, the user and client ids become empty text and the site id becomes "0".
 */
package app.mapper2

import com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class FamilyAccountMapperTest {

    @Test
    fun businessLinkAnswerBecomesTheLinkWithMissingIdsEmptyOrZero() {
        val link = PutBusinessLinkResponse("u-1", "100015", "5721").toFamilyAccount()
        assertEquals(listOf("u-1", "100015", "5721"), listOf(link.identityUserId.value, link.clientId.value, link.siteId.value))

        val empty = PutBusinessLinkResponse(null, null, null).toFamilyAccount()
        assertEquals(listOf("", "", "0"), listOf(empty.identityUserId.value, empty.clientId.value, empty.siteId.value))
    }
}
