/*
 * Runs GetClients on a worker thread that all ClientRequests share and posts the result to the
 * main thread. execute builds the envelope on the calling thread and resolves the user on the
 * worker. cancel stops a result that has not yet been delivered.
 */
package requests

import android.os.Handler
import android.os.Looper
import app.checkout.CheckoutScreenState
import app.xml.parsers.ClientsResponseParser
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.model.GetClientsResponse
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.koin.java.KoinJavaComponent
import soap.request.SoapClient
import soap.request.SoapRequestBuilder

/**
 * Reads the client at a site (GetClients) of the user [userId], or of the signed-in member himself when it is null, and
 * hands the result to [listener] or [errorListener] on the main thread, as Volley does.
 */
class ClientRequest(
    private val errorListener: Response.ErrorListener,
    private val listener: Response.Listener<GetClientsResponse>,
    private val userId: String?,
    private val siteId: String,
    private val locationId: String,
) {
    private var call: Future<*>? = null

    /**
     * Marked volatile so that a write from cancel is seen by the callbacks posted to the main
     * thread.
     */
    @Volatile
    private var canceled = false

    fun execute() {
        val site = object : CheckoutScreenState {
            override fun getSiteId(): String = this@ClientRequest.siteId
            override fun getLocationId(): String = this@ClientRequest.locationId
        }
        val envelope = SoapRequestBuilder.buildGetClients(site, SoapRequestBuilder.ClientsQuery(false, null))
        val main = Handler(Looper.getMainLooper())
        call = executor.submit {
            val result = try {
                // With no userId, the primary user's id is fetched here, off the main thread; a
                // null user is passed on as it is.
                val user = userId ?: KoinJavaComponent.get<GetPrimaryUserIdentityInfo>(GetPrimaryUserIdentityInfo::class.java)(Unit)?.id?.value
                // A null answer becomes a ServerException inside the try, so it reaches
                // errorListener like any failed call.
                KoinJavaComponent.get<SoapClient>(SoapClient::class.java)
                    .call("GetClients", envelope, ClientsResponseParser.instance(), user)
                    ?: throw ServerException("GetClients gave no result")
            } catch (e: Exception) {
                main.post { if (!canceled) errorListener.onErrorResponse(VolleyError(e)) }
                return@submit
            }
            main.post { if (!canceled) listener.onResponse(result) }
        }
    }

    fun cancel() {
        canceled = true
        // The canceled flag, checked when the posted result runs, keeps a result the worker
        // already posted from reaching the listeners.
        call?.cancel(true)
    }

    private companion object {
        val executor = Executors.newCachedThreadPool()
    }
}
