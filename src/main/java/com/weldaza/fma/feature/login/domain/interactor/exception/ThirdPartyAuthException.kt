package com.weldaza.fma.feature.login.domain.interactor.exception

/** A hosted or third-party sign-in that did not come back with an authorization code or a token. */
class ThirdPartyAuthException(message: String, cause: Throwable? = null) : Exception(message, cause)
