package com.weldaza.fma.core.data.remote.exception

/** The backend answered, but without the data asked for. */
class RemoteDataNotFoundException(message: String? = null) : RuntimeException(message)
