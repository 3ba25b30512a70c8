/*
 * Checks which id NewRelicSessionManager reports as current. While no token is cached, it reports
 * the anonymous id. Once a token is set in the user AuthCacheService from Koin, it reports the
 * token's sub claim.
 */
package com.weldaza.fma.util

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.Base64

/** The user New Relic, LaunchDarkly and Mixpanel are told about, through the app's Koin graph. */
@RunWith(RobolectricTestRunner::class)
class NewRelicSessionManagerTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theCurrentUserIsTheSignedInOneElseTheInstallationsAnonymousId() {
        val anonymousId = NewRelicSessionManager.getAnonymousUserId()
        // With no token set, the current user is the anonymous id, and that id counts as
        // anonymous.
        assertEquals(anonymousId, NewRelicSessionManager.getCurrentUserId())
        assertTrue(NewRelicSessionManager.isAnonymousUser(anonymousId))

        val claims = """{"sub":"user-7","email":"ann@example.com","firstName":"Ann","lastName":"Lee"}"""
        // The middle segment is the URL-safe Base64 encoding of the JSON claims, between two
        // dot-separated segments; the current id comes from its sub claim, user-7.
        val jwt = "header." + Base64.getUrlEncoder().encodeToString(claims.toByteArray()) + ".signature"
        GlobalContext.get().get<AuthCacheService>(userStorageQualifier).setToken(AccessToken(jwt, 3600, null, null, "Bearer"))

        assertEquals("user-7", NewRelicSessionManager.getCurrentUserId())
        // A signed-in id is not treated as anonymous.
        assertFalse(NewRelicSessionManager.isAnonymousUser("user-7"))
    }
}
