/*
 * Turns a Retrofit HttpException into a Throwable. A 4xx response with a JSON body is parsed with
 * Gson into a ResponseError and wrapped in an ApplicationException, and every other case goes to
 * ErrorMessageMapper.
 */
package app.errors

import com.weldaza.fma.core.data.remote.model.ResponseError
import com.weldaza.fma.exception.ApplicationException
import com.google.gson.Gson
import retrofit2.HttpException
import errors.ErrorMessageMapper

public fun HttpException.toThrowable(gson: Gson): Throwable? {
    return response()?.let { errorResponse ->
        val rawErrorResponseBody = errorResponse.errorBody()
        val rawErrorResponseCode = errorResponse.code()

        when {
            // Example: a 404 with content type application/json takes this branch, while a 500 or
            // a text/html 404 goes straight to the mapper.
            rawErrorResponseBody != null &&
                    rawErrorResponseCode in 400..499 &&
                    rawErrorResponseBody.contentType().toString().contains("json") -> {
                val responseBodyString = rawErrorResponseBody.string()
                val responseError: ResponseError? =
                    gson.fromJson(responseBodyString, ResponseError::class.java)

                // When Gson yields null, the mapper receives the same body object and the status
                // code.
                responseError?.let {
                    ApplicationException(
                        responseError.message,
                        this,
                        responseError.errorCode.toString(),
                        responseError.message
                    )
                } ?: run { ErrorMessageMapper.map(rawErrorResponseBody, rawErrorResponseCode) }
            }
            else -> {
                ErrorMessageMapper.map(rawErrorResponseBody, rawErrorResponseCode)
            }
        }
    } ?: ErrorMessageMapper.map(
        response()?.errorBody(),
        this.code()
    )
}
