/*
 * Retrofit interface that reads a subscriber's account information by site id.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.SubscriberInfoResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** The gateway's subscriber account API. */
interface AccountService {

  /**
   * The site id goes into the path as a string; a non-2xx answer throws an HttpException.
   */
  @GET("v1/subscribers/{siteId}/info")
  suspend fun getSubscriberInfo(@Path("siteId") siteId: String): SubscriberInfoResponse
}
