/*
 * Shortens a URL through the network API and exposes the result as a flow that emits one string.
 * On any exception from the call, the original long URL is emitted instead.
 */
package com.weldaza.fma.core.feature.navigation.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import shortlink.LinkShorteningApi
import app.shorturl.ShortUrlBody
import app.shorturl.ShortUrlResponse
import app.shorturl.ShortUrlService

public class LinkShorteningRepositoryImpl(private val linkShorteningService: LinkShorteningApi) :
    ShortUrlService {

    private suspend fun getShortenedLinkFromNetworkSuspend(longUrl: String): String {
        return try {
            val shortUrlResponse: ShortUrlResponse =
                linkShorteningService.shortenUrl(ShortUrlBody(longUrl))
            shortUrlResponse.shortUrl
        } catch (e: Exception) {
            longUrl
        }
    }

    /**
     * The flow is cold, so nothing runs until it is collected, and each collection sends a new
     * request.
     */
    override fun shortenUrl(longUrl: String): Flow<String> = flow {
        emit(getShortenedLinkFromNetworkSuspend(longUrl))
    }
}
