package app.network

import app.repository.NetworkStateSource
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Checks for a connected network, and does not attempt to issue a request if one is not available
 *
 * @param networkMonitor Monitor for an active network connection
 */
class NetworkConnectionInterceptor(
    private val networkMonitor: NetworkStateSource,
) : Interceptor {

    /**
     * Declared for Java callers. The request is never sent while offline.
     */
    @Throws(NoNetworkException::class)
    override fun intercept(chain: Interceptor.Chain): Response =
        if (networkMonitor.isConnected()) {
            chain.proceed(chain.request())
        } else {
            // The message includes the requested URL to identify which call failed.
            throw NoNetworkException("No network when fetching ${chain.request().url}")
        }

    companion object
}
