package com.weldaza.fma.exception

/** An error that the server explains with a message for the user (REST error body or API rule). */
open class ApplicationException(
    message: String?,
    cause: Throwable? = null,
    errorCode: String? = null,
    errorMessage: String? = null
) : Exception(message, cause)
