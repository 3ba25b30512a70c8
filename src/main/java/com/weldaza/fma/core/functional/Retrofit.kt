/*
 * Turns a Retrofit call into a RestApiResponse: the successful body, an API error parsed from the
 * error body, or an unexpected error, while coroutine cancellation is rethrown.
 */
package com.weldaza.fma.core.functional

import com.weldaza.fma.core.data.remote.model.ResponseError
import com.weldaza.fma.core.data.remote.model.RestApiResponse
import com.weldaza.fma.core.data.remote.model.gsonadapter.JsonParser
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

suspend fun <R> wrapRestApiCall(
    parser: JsonParser,
    call: suspend () -> Response<RestApiResponse<R>>
): RestApiResponse<R> {
    return try {
        val response = call()
        if (response.isSuccessful) {
            // A successful response without a body becomes asNull instead of failing.
            response.body() ?: RestApiResponse.asNull()
        } else {
            val error = parseErrorBody(parser, response.errorBody())
            RestApiResponse.apiError(error)
        }
    } catch (e: HttpException) {
        // Only a parsed error body counts as an API error here; otherwise the exception itself is
        // reported.
        val error = parseErrorBody(parser, e.response()?.errorBody())
        if (error != null) {
            RestApiResponse.apiError(error)
        } else {
            RestApiResponse.unexpectedError(e)
        }
    } catch (t: Throwable) {
        // Do NOT convert cancellation into an unexpected error.
        if (t is CancellationException) throw t
        RestApiResponse.unexpectedError(t)
    }
}

/**
 * Any failure while parsing yields null instead of propagating.
 */
private fun parseErrorBody(parser: JsonParser, errorBody: ResponseBody?): ResponseError? {
    return try {
        errorBody?.source()?.let { source ->
            parser.parse(source, ResponseError::class)
        }
    } catch (_: Throwable) {
        null
    }
}
