// Stand-in for the maker's OkHttp auth library (com.mindbodyonline.android.auth.okhttp), not served by Maven Central:
// the token converter of its token storages and the parameters of its token and auth interceptors.
package com.mindbodyonline.android.auth.okhttp.domain.interactor.param

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

/** Turns tokens into their stored form and back. */
interface TokenConverter<T> {
    fun serialize(token: AccessToken): T

    fun deserialize(value: T): AccessToken?
}

/** Where the token interceptor reads the token that it puts on each request. */
class TokenInterceptorParams(val token: () -> AccessToken?)

/** The token storage of an auth interceptor: where it reads the token it sends and keeps the one it fetches. */
class AuthInterceptorParams(val getToken: () -> AccessToken?, val setToken: (AccessToken) -> Unit)
