package com.weldaza.fma.core.data.remote.exception

import app.model.LoginResult

/** A sign-in that the identity server refused, with the reason it gave. */
class LoginAttemptException(val loginResult: LoginResult, cause: Throwable? = null) :
    Exception(loginResult.toString(), cause)
