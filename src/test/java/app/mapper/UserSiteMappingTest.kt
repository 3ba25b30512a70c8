/*
 * Checks that a user site becomes its cache row: the numeric 5012 turns into the text "5012",
 * while the texts "-99" and "100015" turn into the numbers -99 and 100015, with the sign kept.
 */
package app.mapper

import app.model.CheckoutEvent
import app.model.StringId
import app.model.UserSiteEntity
import com.weldaza.fma.core.data.cache.entities.CachedUserSite
import com.weldaza.fma.core.domain.SubscriberClientId
import org.junit.Assert.assertEquals
import org.junit.Test

class UserSiteMappingTest {

    @Test
    fun userSiteIsCachedUnderItsConnectUserIdWithNumericSiteAndClientIds() {
        val site = UserSiteEntity(7, CheckoutEvent(5012), StringId("-99"), "Weldaza", SubscriberClientId("100015"))
        assertEquals(CachedUserSite(7, "5012", -99, "Weldaza", 100015), site.toEntity())
    }
}
