/*
 * Retrofit interface that reads a subscriber's schedule tabs.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.SubscriberTabsResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The schedule API: a subscriber's schedule tabs. */
interface ScheduleService {

  /**
   * siteIds is sent as one query value, exactly as given; showDebug is sent as true or false.
   */
  @GET("v1/schedule/tabs")
  suspend fun getSubscriberTabs(
    @Query("siteIds") siteIds: String,
    @Query("showDebug") showDebug: Boolean
  ): SubscriberTabsResponse
}
