// Stand-in for the maker's location service implementation (its Android API library, not served by Maven Central):
// reads a site's liability waiver and uploads a client's signed waiver (the signature image) to a site over the app's
// client at the Connect base URL, answering on the main thread through the Volley listeners.
package location

import android.os.Handler
import android.os.Looper
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.JsonParser
import com.mindbodyonline.domain.LiabilityRelease
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

object MbLocationServiceFactory {
    fun create(client: OkHttpClient, baseUrl: String): MbLocationService = object : MbLocationService {
        private val main = Handler(Looper.getMainLooper())

        override fun getLiabilityRelease(
            siteId: String,
            onSuccess: Response.Listener<LiabilityRelease>,
            onError: Response.ErrorListener,
        ) {
            val request = Request.Builder().url("${baseUrl}rest/liabilitywaiver/site/$siteId").build()
            client.newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: okhttp3.Response) {
                    val (code, body) = response.use { it.code to it.body?.string().orEmpty() }
                    main.post {
                        if (code !in 200..299) return@post onError.onErrorResponse(VolleyError("HTTP $code"))
                        val waiver = JsonParser.parseString(body).asJsonObject
                        onSuccess.onResponse(
                            LiabilityRelease(
                                waiver["requireInConsumerMode"]?.asBoolean ?: false,
                                waiver["text"]?.takeUnless { it.isJsonNull }?.asString,
                            )
                        )
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    main.post { onError.onErrorResponse(VolleyError(e)) }
                }
            })
        }

        override fun uploadLiabilityWaiverSignature(
            signature: File,
            siteId: String,
            subscriberClientId: String,
            onSuccess: Response.Listener<Unit>,
            onError: Response.ErrorListener,
        ) {
            val request = Request.Builder()
                .url("${baseUrl}rest/liabilitywaiver/site/$siteId/client/$subscriberClientId")
                .post(signature.asRequestBody("image/png".toMediaType()))
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: okhttp3.Response) {
                    val code = response.use { it.code }
                    main.post {
                        if (code in 200..299) onSuccess.onResponse(Unit) else onError.onErrorResponse(VolleyError("HTTP $code"))
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    main.post { onError.onErrorResponse(VolleyError(e)) }
                }
            })
        }
    }
}
