// Stand-in for the maker's OkHttp auth library (com.mindbodyonline.android.auth.okhttp), not served by Maven Central:
// the token converter of its token storages and the parameters of its token interceptor.
package com.mindbodyonline.android.auth.okhttp.domain.interactor.param

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

/** Turns tokens into their stored form and back. */
interface TokenConverter<T> {
    fun serialize(token: AccessToken): T

    fun deserialize(value: T): AccessToken?
}

/** Where the token interceptor reads the token that it puts on each request. */
class TokenInterceptorParams(val token: () -> AccessToken?)
