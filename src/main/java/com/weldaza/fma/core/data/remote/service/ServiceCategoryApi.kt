/*
 * Declares a Retrofit GET endpoint that fetches service categories for a gym, inserting the gymId
 * string into the URL path.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.GetServiceCategoryResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface ServiceCategoryApi {

    @GET("v1/subscribers/buy/categories/{gymId}")
    suspend fun getServiceCategories(
        @Path("gymId") gymId: String,
    ): GetServiceCategoryResponse
}
