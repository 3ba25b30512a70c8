package com.weldaza.fma.core.flags

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Flags answer their release defaults while Remote Config holds no value and LaunchDarkly is not started. */
class FlagsTest {
    @Test
    fun flagsFollowTheirReleaseDefaults() {
        // These defaults hold only while no remote value reaches the flags, as in a plain JVM
        // test.
        assertTrue(DevelopmentFlags.BOOK_CLASS_LIST_V2.isEnabled)
        assertFalse(DevelopmentFlags.CART_REPOSITORY.isEnabled)
        // LDClient.get() throws before init: the release default stands.
        assertTrue(ProductFlags.CLIENT_MILESTONES_P0.isEnabled)
    }
}
