/*
 * Wraps the short-URL service as a flow so callers can collect a shortened link or null.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.shorturl.ShortUrlService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import params.ShortenLinkRequest
import app.model.FlowInvoker

class ShortenLinkInteractor(
    private val linkShorteningRepository: ShortUrlService
) : FlowInvoker<ShortenLinkRequest?, String?> {
    /**
     * A null request never reaches the service: it yields a flow that emits a single null and
     * completes.
     */
    override operator fun invoke(param: ShortenLinkRequest?): Flow<String?> =
        param?.let {
            linkShorteningRepository.shortenUrl(param.url)
        } ?: flowOf(null)
}
