/*
 * Fetches a session type's active start times between two dates off the main thread and hands them
 * to Volley-style listeners. start() submits a job to a pool shared by all instances. The job
 * blocks to read the selected location, wraps its site and location ids as a CheckoutScreenState,
 * builds the SOAP envelope and posts it through SoapClient. Any exception reaches errorListener as
 * a VolleyError, and both listeners run on the pool thread. cancel() may be called at any time and
 * suppresses every later callback.
 */
package sessiontimes

import app.checkout.CheckoutScreenState
import app.xml.parsers.ActiveSessionTimesParser
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.model.Time
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import soap.request.SoapClient
import soap.request.SoapRequestBuilder

/** Reads the start times of a session type between two dates (GetActiveSessionTimes) at the chosen location. */
class ActiveSessionTimesRequest(
    private val sessionTypeId: Int,
    private val startDate: Date,
    private val endDate: Date,
    private val errorListener: Response.ErrorListener,
    private val listener: Response.Listener<List<Time>>,
) {
    /**
     * Replaced on each start(), so cancel() interrupts only the latest job.
     */
    private var call: Future<*>? = null

    /**
     * Written by cancel() on the caller's thread and read by the worker, hence volatile.
     */
    @Volatile
    private var canceled = false

    fun start() {
        call = executor.submit {
            val result = try {
                // The chosen studio location's site and its location there
                val location = runBlocking {
                    KoinJavaComponent.get<GetSelectedLocation>(GetSelectedLocation::class.java).fetchSelectedLocation()
                }
                val site = object : CheckoutScreenState {
                    override fun getSiteId(): String = location.siteId.toString()
                    override fun getLocationId(): String = location.locationId.toString()
                }
                val envelope = SoapRequestBuilder.buildGetActiveSessionTimes(
                    site, SoapRequestBuilder.SessionTimesQuery(sessionTypeId, startDate, endDate)
                )
                KoinJavaComponent.get<SoapClient>(SoapClient::class.java)
                    .call("GetActiveSessionTimes", envelope, ActiveSessionTimesParser.instance())
                    ?: throw ServerException("GetActiveSessionTimes gave no result")
            } catch (e: Exception) {
                if (!canceled) errorListener.onErrorResponse(VolleyError(e))
                return@submit
            }
            // A result without times gives an empty list, never null.
            if (!canceled) listener.onResponse(result.times.orEmpty())
        }
    }

    fun cancel() {
        canceled = true
        call?.cancel(true)
    }

    private companion object {
        val executor = Executors.newCachedThreadPool()
    }
}
