package com.weldaza.fma.core.data.remote.service

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Interface with the backend to query users by email
 */
interface UserEmailApi {
  /**
   * The response body is discarded; a non-2xx status throws HttpException.
   */
  @GET("users")
  suspend fun findUsersByEmail(@Query("email") email: String)
}
