/*
 * Thrown when the user's access token could not be renewed, wrapping the cause.
 */
package com.weldaza.fma.core.domain.service.exception

class NoValidTokenException(cause: Throwable) : Exception("The user's access token was unable to be renewed.", cause)
