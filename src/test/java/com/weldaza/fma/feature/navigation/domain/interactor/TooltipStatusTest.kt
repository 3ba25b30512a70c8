package com.weldaza.fma.feature.navigation.domain.interactor

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.domain.TooltipStatus
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding tooltips, on the app's Koin graph: shown once to a signed-in member, not after they are seen, and
 * never to a visitor. No screen of the first commit shows a tooltip yet; these are the rules it would ask.
 */
@RunWith(RobolectricTestRunner::class)
class TooltipStatusTest {
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aSignedInMemberSeesTheTooltipOnceAVisitorNever() {
        val getTooltipStatus = koin.get<GetTooltipStatus>()
        assertEquals(TooltipStatus.HIDE, getTooltipStatus())

        runBlocking {
            koin.get<AuthCacheService>(userStorageQualifier).setToken(AccessToken("token", 3600, "refresh", "openid", "Bearer"))
        }
        assertEquals(TooltipStatus.SHOW, getTooltipStatus())

        koin.get<SetTooltipSeen>()()
        assertEquals(TooltipStatus.HIDE, koin.get<GetTooltipStatus>()())
    }
}
