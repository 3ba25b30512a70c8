package com.weldaza.fma.feature.authentication.domain.exception

import com.weldaza.fma.core.data.remote.exception.ServerException
import model.AuthError

/**
 * If there's a issue specific to creating an account, a CreateAccountException should be
 * thrown.
 */
class CreateAccountException(
  val error: AuthError,
  cause: Throwable? = null
) : ServerException(cause = cause)
