/*
 * Checks whether an email is already registered by looking it up. A successful call means an
 * existing user, and a 404 means a new one.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.core.data.remote.service.UserEmailApi
import com.weldaza.fma.feature.authentication.domain.UserExistsResponse
import params.DoesUserExistsParams
import retrofit2.HttpException
import app.model.UseCase

/**
 * A [UseCase] for determining if a user exists or not.
 */
class DoesUserExists(
  private val anonymousUserService: UserEmailApi
) : UseCase<DoesUserExistsParams, UserExistsResponse> {
  override suspend fun invoke(param: DoesUserExistsParams?): UserExistsResponse {
    if (param == null) throw IllegalArgumentException("Missing email parameter")
    return try {
      // The returned value is ignored; only whether the call throws matters.
      anonymousUserService.findUsersByEmail(param.email)
      UserExistsResponse.ExistingUser
    } catch (e: HttpException) {
      when (e.code()) {
        // Any other status, such as 500, is wrapped in ServerException. Non-HTTP exceptions pass
        // through unwrapped.
        404 -> UserExistsResponse.NewUser
        else -> throw ServerException(cause = e)
      }
    }
  }
}
