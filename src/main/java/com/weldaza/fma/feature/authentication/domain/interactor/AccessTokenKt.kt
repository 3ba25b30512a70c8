/*
 * Decodes the JWT inside a possibly null access token into an identity payload, returning null
 * when the token is absent or decoding throws.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload
import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import usecase.JwtDecoder

fun AccessToken?.toIdentityJwtPayload(gson: Gson): IdentityJwtPayload? {
    return runCatching {
        this?.accessToken?.let { JwtDecoder.decode(it, gson, IdentityJwtPayload::class.java).get() }
    }.getOrNull()
}
