// Stand-in for the maker's Connect API v3 client (not served by Maven Central): a user's passes at one site
// (`v3/users/{userId}/passes?siteId=`), fetched over the app's authenticated client at the Connect base URL and
// answered through the success or error callback.
package connectapi

import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class RemoteProvider(
    private val client: OkHttpClient,
    private val connectBaseUrl: String,
) {
    fun getUserPasses(
        userId: String,
        siteId: Long,
        onSuccess: (UserPassesResponse) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        val request = Request.Builder().url(connectBaseUrl + "v3/users/$userId/passes?siteId=$siteId").build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onError(e)

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body?.string().orEmpty()
                    if (it.isSuccessful) {
                        onSuccess(Gson().fromJson(body, UserPassesResponse::class.java))
                    } else {
                        onError(IOException("HTTP ${it.code}: $body"))
                    }
                }
            }
        })
    }
}
