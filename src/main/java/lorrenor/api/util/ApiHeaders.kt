package lorrenor.api.util

import app.network.LocaleProvider
import com.mindbodyonline.connect.utils.Endpoint
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import org.koin.java.KoinJavaComponent

/** The environment and headers of the app's Volley calls. */
object ApiHeaders {
    /**
     * Looked up in Koin at every call, so a change of environment shows on the next call.
     */
    @JvmStatic
    fun getEndpoint(): Endpoint = KoinJavaComponent.get<EnvironmentManager>(EnvironmentManager::class.java).endpoint

    /**
     * Another name for getEndpoint.
     */
    @JvmStatic
    fun endpoint(): Endpoint = getEndpoint()

    @JvmStatic
    fun getBaseHeaders(): Map<String, String> =
        mapOf("Accept" to "application/json", "User-Agent" to LocaleProvider.buildUserAgent())

    /** The gateway's address that cancels a user's visit. */
    @JvmStatic
    fun cancelVisitUrl(userId: String, visitId: Long): String = "${getEndpoint().gateway}v1/users/$userId/visits/$visitId/cancel"

    /** The base headers with the signed-in user's bearer token, for a call about his own data. */
    @JvmStatic
    fun userHeaders(): Map<String, String> {
        // Read at every call, so a token refreshed or cleared since takes effect; with no token
        // there is no Authorization header.
        val token = KoinJavaComponent.get<AuthCacheService>(AuthCacheService::class.java, userStorageQualifier).getToken()
        // In a map plus, the right-hand pair wins on a duplicate key.
        return getBaseHeaders() + listOfNotNull(token?.let { "Authorization" to "Bearer ${it.accessToken}" })
    }

    /** The signed-in user's headers of a call about one site's data. */
    @JvmStatic
    fun siteHeaders(siteId: String): Map<String, String> = userHeaders() + ("SiteId" to siteId)
}
