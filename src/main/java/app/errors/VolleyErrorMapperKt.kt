/*
 * Maps a Volley error to an app exception: a NetworkError becomes NoNetworkException, and any
 * other error becomes a ServerException carrying the response bytes as text, or else the error's
 * message.
 */
package app.errors

import com.android.volley.NetworkError
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.data.remote.exception.ServerException

internal fun VolleyError.toException(): Exception = when (this) {
    is NetworkError -> NoNetworkException()
    else -> ServerException(
        networkResponse?.data?.let { data ->
            String(data)
        } ?: message,
        this
    )
}
