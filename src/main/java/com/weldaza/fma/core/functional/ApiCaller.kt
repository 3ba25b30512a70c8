/*
 * Hands each API call to wrapRestApiCall with the injected parser, so callers get a
 * RestApiResponse rather than a raw Response.
 */
package com.weldaza.fma.core.functional

import com.weldaza.fma.core.data.remote.model.RestApiResponse
import com.weldaza.fma.core.data.remote.model.gsonadapter.JsonParser
import retrofit2.Response

class ApiCaller(
    private val jsonParser: JsonParser
) {

    suspend fun <R> callApi(
        call: suspend () -> Response<RestApiResponse<R>>
    ): RestApiResponse<R> {
        return wrapRestApiCall(jsonParser, call)
    }

}
