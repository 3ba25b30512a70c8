package com.weldaza.fma.core.data.remote.exception

import java.io.IOException

/** No network was connected when a request was to be sent. */
class NoNetworkException(message: String? = null) : IOException(message)
