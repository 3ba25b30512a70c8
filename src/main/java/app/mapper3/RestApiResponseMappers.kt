/*
 * Turns a RestApiResponse into either a plain value or an exception. A success is passed through
 * the caller's mapper. Every failure kind is thrown as a RestApiException that wraps a more
 * specific cause.
 */
package app.mapper3

import com.weldaza.fma.core.data.remote.exception.ApiException
import com.weldaza.fma.core.data.remote.exception.RestApiException
import com.weldaza.fma.core.data.remote.exception.UnexpectedResponseException
import com.weldaza.fma.core.data.remote.exception.UpstreamServiceException
import com.weldaza.fma.core.data.remote.model.RestApiResponse

/**
 * Helper for no-frills unwrapping of RestApiResponse
 */
inline fun <T, R> RestApiResponse<T>.unwrapOrThrow(successMapper: (T) -> R): R {
    // The when has no else, so all five response kinds must be listed here. ApiError wraps its
    // error, and an upstream error wraps its response. An unexpected response wraps its body and
    // error, and a null response becomes an IllegalStateException.
    return when (this) {
        is RestApiResponse.Success -> successMapper(result)
        is RestApiResponse.ApiError -> throw RestApiException(cause = ApiException(error))
        is RestApiResponse.UpstreamServiceError -> throw RestApiException(cause = UpstreamServiceException(response))
        is RestApiResponse.UnexpectedResponseError -> throw RestApiException(
            cause = UnexpectedResponseException(body, error),
        )

        is RestApiResponse.NullResponse -> throw RestApiException(
            cause = IllegalStateException("Api Response was unexpectedly null"),
        )
    }
}
