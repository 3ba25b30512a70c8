package com.weldaza.fma.core.data.remote.exception

/** A request that failed with an HTTP error status; carries the status and the body the server sent. */
class HttpException(httpCode: Int, contentType: String, responseString: String) :
    Exception("HTTP $httpCode ($contentType): $responseString")
