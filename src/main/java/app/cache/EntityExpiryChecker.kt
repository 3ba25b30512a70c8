/*
 * Checks cache entries for expiry against the current time.
 */
package app.cache

import com.weldaza.fma.core.data.cache.entities.CacheExpiration

object EntityExpiryChecker {
    /**
     * An entry exactly duration past its timestamp still counts as fresh.
     */
    fun isExpired(item: CacheExpiration, now: Long = System.currentTimeMillis()): Boolean =
        now - item.timestamp > item.duration

    fun isAnyExpired(items: List<CacheExpiration>): Boolean = items.any { isExpired(it) }
}
