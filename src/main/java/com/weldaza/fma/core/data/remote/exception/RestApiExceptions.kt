package com.weldaza.fma.core.data.remote.exception

import com.weldaza.fma.core.data.remote.model.ResponseError
import com.weldaza.fma.model.BaseLorreNorResponse

/** A REST call that gave no usable result; its [cause] says why. */
class RestApiException(cause: Throwable) : Exception(cause.message, cause)

/** The API answered with an error body. */
class ApiException(val error: ResponseError) : Exception(error.message)

/** The upstream (SOAP) service reported an error in its XML response. */
class UpstreamServiceException(val response: BaseLorreNorResponse) : Exception(response.message)

/** A response that could not be read: its [body], and the error met while reading it. */
class UnexpectedResponseException(val body: String?, cause: Throwable?) : Exception(body, cause)
