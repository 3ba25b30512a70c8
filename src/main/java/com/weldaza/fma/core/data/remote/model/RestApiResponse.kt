package com.weldaza.fma.core.data.remote.model

import com.weldaza.fma.model.BaseLorreNorResponse

/**
 * Represents the ways in which a REST API response is interpreted.
 * Besides a successful result, it records _why_ a response carried no result.
 */
sealed class RestApiResponse<out T>(
    open val result: T?
) {
    /**
     * Only Success carries a result; every other case passes null up as result.
     */
    data class Success<out T>(
        override val result: T
    ) : RestApiResponse<T>(result)

    /**
     * Not a data class, so two NullResponse instances are never equal; match with an is check.
     */
    class NullResponse : RestApiResponse<Nothing>(null)

    data class UnexpectedResponseError(val error: Throwable?, val body: String?) :
        RestApiResponse<Nothing>(null)

    data class ApiError(val error: ResponseError) : RestApiResponse<Nothing>(null)

    // Error reported through an XML response instead of a JSON one.
    data class UpstreamServiceError(val response: BaseLorreNorResponse) :
        RestApiResponse<Nothing>(null)

    companion object {
        /**
         * A null error becomes NullResponse rather than an ApiError wrapping nothing.
         */
        fun apiError(error: ResponseError?): RestApiResponse<Nothing> {
            return if (error == null) asNull() else ApiError(error)
        }

        fun unexpectedError(error: Throwable?, body: String? = null): UnexpectedResponseError {
            return UnexpectedResponseError(error, body)
        }

        fun asNull(): NullResponse {
            return NullResponse()
        }

        fun <T> success(result: T): Success<T> {
            return Success(result)
        }

        fun xmlError(response: BaseLorreNorResponse): UpstreamServiceError {
            return UpstreamServiceError(response)
        }
    }
}
