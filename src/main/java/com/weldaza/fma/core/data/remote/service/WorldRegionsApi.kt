package com.weldaza.fma.core.data.remote.service

import app.model.Country
import com.weldaza.fma.core.data.remote.model.Province
import retrofit2.http.GET
import retrofit2.http.Path

/** The gateway's world regions: the countries a client can live in and the provinces of each. */
interface WorldRegionsApi {

    @GET("v1/countries")
    suspend fun getCountries(): List<Country>

    /**
     * The country is given by its Int id as a path segment.
     */
    @GET("v1/countries/{countryId}/provinces")
    suspend fun getProvinces(@Path("countryId") countryId: Int): List<Province>
}
