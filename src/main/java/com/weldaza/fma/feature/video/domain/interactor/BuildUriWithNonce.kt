package com.weldaza.fma.feature.video.domain.interactor

import android.net.Uri

/** A live stream's address with the signed-in user's nonce added; unchanged when there is none. */
class BuildUriWithNonce(
    private val exchangeNonce: ExchangeNonce,
) {
    suspend operator fun invoke(uri: String): String {
        // Without a nonce the address is returned exactly as given, without being parsed or
        // rebuilt.
        val nonce = exchangeNonce() ?: return uri
        return Uri.parse(uri).buildUpon().appendQueryParameter("nonce", nonce).build().toString()
    }
}
