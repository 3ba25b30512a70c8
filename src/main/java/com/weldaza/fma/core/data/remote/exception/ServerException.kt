package com.weldaza.fma.core.data.remote.exception

/** A request that the server answered with an error. */
open class ServerException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
