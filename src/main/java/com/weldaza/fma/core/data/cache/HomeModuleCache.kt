/*
 * Keeps one in-memory list of VisitEntity2 together with the gym id, user id and time it was
 * stored; getAll turns each emission of that list into Absent, Stale or Cached for the caller's
 * gym and user.
 */
package com.weldaza.fma.core.data.cache

import androidx.compose.runtime.internal.StabilityInferred
import app.model.VisitEntity2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@StabilityInferred(parameters = 0)
class HomeModuleCache {
    private val modules = MutableStateFlow(emptyList<VisitEntity2>())
    private var gymId = 0L
    private var userId = ""
    private var cachedAt: Long = 0L

    fun getAll(gymId: Long, userId: String): Flow<CacheResult<List<VisitEntity2>?>> {
        return modules.map { modules ->
            when {
                // Emptiness is checked before validity, so an empty list is Absent even for
                // another gym or user. invalidate emits nothing, so running collectors see Stale
                // only on the next list emission.
                modules.isEmpty() -> CacheResult.Absent
                !isValid(gymId, userId) -> CacheResult.Stale
                else -> CacheResult.Cached(modules)
            }
        }
    }

    fun store(gymId: Long, userId: String, modules: List<VisitEntity2>) {
        cachedAt = System.currentTimeMillis()

        this.gymId = gymId
        this.userId = userId
        this.modules.value = modules
    }

    fun invalidate() {
        // Setting this to 0 makes the age equal to the current epoch time, far past one day, so
        // the next check gives Stale.
        cachedAt = 0L
    }

    // Valid only for the same gym and user, and for one day after storing.
    private fun isValid(gymId: Long, userId: String): Boolean {
        // For example, storing at 1,000 and checking at 86,401,000 gives an age of exactly one
        // day, which is still valid; abs also lets a store time ahead of the clock count by its
        // distance.
        return this.gymId == gymId && this.userId == userId && CACHE_EXPIRATION_MILLIS >= abs(
            cachedAt - System.currentTimeMillis()
        )
    }

    private companion object {
        private val CACHE_EXPIRATION_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
