// Stand-in for the maker's Connect API v3 client (not served by Maven Central): a user's passes at one site
// (`v3/users/{userId}/passes?siteId=`) and his purchases there between two dates, a page of them
// (`v3/users/{userId}/purchasehistory?siteId=&startDate=&endDate=&pageIndex=&pageSize=`), fetched over the app's
// authenticated client at the Connect base URL and answered through the success or error callback.
package connectapi

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mindbodyonline.connect.api.model.GetPurchaseHistoryResponse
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
        get("v3/users/$userId/passes?siteId=$siteId", onError) { body ->
            onSuccess(Gson().fromJson(body, UserPassesResponse::class.java))
        }
    }

    fun getPurchaseHistory(
        userId: String,
        siteId: String,
        startDate: String,
        endDate: String,
        pageIndex: Int,
        pageSize: Int,
        onSuccess: (List<GetPurchaseHistoryResponse>) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        val query = "siteId=$siteId&startDate=$startDate&endDate=$endDate&pageIndex=$pageIndex&pageSize=$pageSize"
        get("v3/users/$userId/purchasehistory?$query", onError) { body ->
            onSuccess(Gson().fromJson(body, object : TypeToken<List<GetPurchaseHistoryResponse>>() {}.type))
        }
    }

    private fun get(path: String, onError: (Throwable) -> Unit, onBody: (String) -> Unit) {
        val request = Request.Builder().url(connectBaseUrl + path).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onError(e)

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body?.string().orEmpty()
                    if (it.isSuccessful) {
                        onBody(body)
                    } else {
                        onError(IOException("HTTP ${it.code}: $body"))
                    }
                }
            }
        })
    }
}
