/*
 * Tests HomeModuleCache on the plain JVM, with no Robolectric and no Koin.
 */
package com.weldaza.fma.core.data.cache

import app.model.VisitEntity2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home modules are kept for the gym and user they were fetched for, until invalidated. */
class HomeModuleCacheTest {

    @Test
    fun modulesServeOnlyTheirGymAndUserUntilInvalidated() = runBlocking {
        val cache = HomeModuleCache()
        // Before any store, the answer is Absent, not Stale.
        assertEquals(CacheResult.Absent, cache.getAll(101, "12").first())

        val modules = listOf(VisitEntity2.NoNextAppointmentEntity)
        cache.store(101, "12", modules)
        assertEquals(CacheResult.Cached(modules), cache.getAll(101, "12").first())
        // A different gym (102) or user ("") gives Stale; only gym 101 with user "12" gets Cached.
        assertEquals(CacheResult.Stale, cache.getAll(102, "12").first())
        assertEquals(CacheResult.Stale, cache.getAll(101, "").first())

        cache.invalidate()
        // After invalidate, even the matching gym and user get Stale.
        assertEquals(CacheResult.Stale, cache.getAll(101, "12").first())
    }
}
