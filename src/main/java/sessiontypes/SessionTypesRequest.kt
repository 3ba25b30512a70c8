/*
 * Fetches the session types of some programs off the main thread and hands them to Volley-style
 * listeners. start() runs a job on a cached pool shared by all instances. The job blocks to read
 * the selected location, wraps its ids as a CheckoutScreenState, builds the GetSessionTypes
 * envelope and posts it through SoapClient. A missing result and any other exception go to
 * errorListener, and a canceled request calls neither listener.
 */
package sessiontypes

import app.checkout.CheckoutScreenState
import app.xml.parsers.SessionTypesParser
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.model.SessionType
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import soap.request.SoapClient
import soap.request.SoapRequestBuilder

/** Reads the session types (appointment services) of programs (GetSessionTypes) at the chosen location's site. */
class SessionTypesRequest(
    private val programIds: List<Int>,
    private val errorListener: Response.ErrorListener,
    private val listener: Response.Listener<List<SessionType>>,
) {
    private var call: Future<*>? = null

    @Volatile
    private var canceled = false

    fun start() {
        call = executor.submit {
            val result = try {
                // The chosen studio location's site
                val location = runBlocking {
                    KoinJavaComponent.get<GetSelectedLocation>(GetSelectedLocation::class.java).fetchSelectedLocation()
                }
                val site = object : CheckoutScreenState {
                    override fun getSiteId(): String = location.siteId.toString()
                    override fun getLocationId(): String = location.locationId.toString()
                }
                // The program ids are sent as one comma-separated string, e.g. [3, 7] becomes
                // "3,7".
                val envelope = SoapRequestBuilder.buildGetSessionTypes(
                    site, SoapRequestBuilder.SessionTypeQuery(programIds.joinToString(","))
                )
                KoinJavaComponent.get<SoapClient>(SoapClient::class.java)
                    .call("GetSessionTypes", envelope, SessionTypesParser.instance())
                    ?: throw ServerException("GetSessionTypes gave no result")
            } catch (e: Exception) {
                if (!canceled) errorListener.onErrorResponse(VolleyError(e))
                return@submit
            }
            // Null session types become an empty list.
            if (!canceled) listener.onResponse(result.sessionTypes.orEmpty())
        }
    }

    fun cancel() {
        canceled = true
        // Interrupts the job if it is running; called before start(), it only sets the flag, and
        // the later job then stays silent.
        call?.cancel(true)
    }

    private companion object {
        val executor = Executors.newCachedThreadPool()
    }
}
