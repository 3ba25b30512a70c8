/*
 * Checks that a logout event becomes a trackable analytics event whose attributes come from the
 * token's times and ids and from the auth source's request details.
 */
package app.mapper3

import analytics.Category
import analytics.TrackableAttribute
import analytics.TrackableEvent
import app.model.UserLogoutEvent
import app.model.UserLogoutEvent.LogoutSource.DexusAuth
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.time.Instant

/** A logout's analytics event: the token's ages and ids, and what the auth source adds. */
class TokenEventMapperTest {
    /**
     * All times are epoch seconds: logged out at 5000, token issued at 1400 and expiring at 4999.
     */
    private fun logout(source: UserLogoutEvent.LogoutSource) = UserLogoutEvent(
        loggedOutAt = Instant.ofEpochSecond(5_000),
        tokenIssuedAt = Instant.ofEpochSecond(1_400),
        userId = "user-7".fromString(),
        logoutReason = LogoutReason.UserInitiated,
        source = source,
        tokenSignature = "sig",
        tokenExpiration = Instant.ofEpochSecond(4_999),
    ).toLogoutEvent() as TrackableEvent

    /**
     * Looks up an attribute by name; an absent one reads as null.
     */
    private operator fun TrackableEvent.get(name: String) = attributes[TrackableAttribute(name)]

    @Test
    fun aForcedLogoutCarriesTheTokensAgeAndWhichTokenFailed() {
        val accessFailed = logout(DexusAuth("https://gateway/v1/visits", 401, "Unauthorized", 400, "invalid_grant"))
        // With a DexusAuth source the category is ForcedLogout, even though the reason passed is
        // UserInitiated.
        assertEquals(Category("ForcedLogout"), accessFailed.category)
        // The age is logout time minus issue time: 5000 − 1400 = 3600 seconds.
        assertEquals(3_600L, accessFailed["RefreshTokenAge"])
        assertEquals("user-7", accessFailed["TokenUserId"])
        // The expiry is kept as epoch seconds in a Long.
        assertEquals(4_999L, accessFailed["TokenExpiresAt"])
        // A triggering request URL and code mark the access token as the one that failed.
        assertEquals("Access", accessFailed["TokenType"])
        assertEquals(401, accessFailed["TriggeringResponseCode"])

        // without a triggering request it was the refresh that failed; absent details are left out
        val refreshFailed = logout(DexusAuth(null, null, null, 400, null))
        assertEquals("Refresh", refreshFailed["TokenType"])
        assertFalse(refreshFailed.attributes.containsKey(TrackableAttribute("TriggeringResponseCode")))
    }
}
