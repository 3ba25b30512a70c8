/*
 * Round-trips class links: a URI built by the ClassUris from the Koin graph is parsed back by
 * DeepLink. A malformed URI shows how each getter reports a part that is absent or can't be
 * parsed.
 */
package com.weldaza.fma.util

import android.net.Uri
import app.shorturl.ClassUris
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Class links made by the app's ClassUris, read back by DeepLink. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun classLinkIsReadBack() {
        // The arguments, site 12, location 34, class 56 and tab book, come back as the longs and
        // the tab string asserted below.
        val uri = GlobalContext.get().get<ClassUris>().createClassDetails("12", "34", "56", "book")
        val link = DeepLink(uri)

        assertEquals(12L, link.getSiteId())
        assertEquals(34L, link.getLocationId())
        assertEquals(56L, link.getClassId())
        assertEquals("book", link.getTab())
        assertTrue(link.isClassLink())
        assertTrue(link.hasSiteAndLocation())
    }

    @Test
    fun missingOrMalformedPartsReadAsAbsent() {
        // "abc" in the site position and no location or class read as 0, and an unknown tab value
        // reads as null, so neither check holds.
        val link = DeepLink(Uri.parse("https://bookings.example/siteId/abc/class?tab=nothing"))

        assertEquals(0L, link.getSiteId())
        assertEquals(0L, link.getLocationId())
        assertEquals(0L, link.getClassId())
        assertNull(link.getTab())
        assertFalse(link.isClassLink())
        assertFalse(link.hasSiteAndLocation())
        // A link with no tab query also gives a null tab.
        assertNull(DeepLink(Uri.parse("https://bookings.example/class/5")).getTab())
    }
}
