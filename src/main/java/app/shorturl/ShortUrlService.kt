/*
 * Declares shortening of a long URL into a Flow emitting the shortened string.
 */
package app.shorturl

import kotlinx.coroutines.flow.Flow

interface ShortUrlService {
    fun shortenUrl(longUrl: String): Flow<String>
}
