/*
 * Checks how failures from Retrofit and Volley calls become the app's own exceptions. A 4xx answer
 * with a JSON body yields an ApplicationException that carries the server's Message and keeps the
 * original error as its cause. A 5xx text answer keeps the status, content type and raw body in
 * its message. On the Volley side, a network error becomes NoNetworkException, while a plain error
 * becomes a ServerException that keeps its message and cause.
 */
package app.errors

import com.android.volley.NetworkResponse
import com.android.volley.NetworkError
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.exception.HttpException as RemoteHttpException
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.exception.ApplicationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ErrorMappersTest {

    /**
     * Retrofit's Response.error accepts only codes of 400 and above, so this helper serves error
     * statuses only.
     */
    private fun httpError(code: Int, type: String, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody(type.toMediaType())))

    @Test
    fun clientJsonErrorsCarryTheServerMessageOthersTheRawResponse() {
        val declined = httpError(402, "application/json", """{"ErrorCode":302,"Message":"Card declined"}""")
        // Gson is handed to the mapper to read the JSON body, whose Message field becomes the
        // exception message.
        val thrown = declined.toThrowable(Gson())
        assertTrue(thrown is ApplicationException)
        assertEquals("Card declined", thrown!!.message)
        assertSame(declined, thrown.cause)

        val outage = httpError(503, "text/plain", "down for maintenance").toThrowable(Gson())
        assertTrue(outage is RemoteHttpException)
        // The "; charset=utf-8" part comes from OkHttp's toResponseBody, which appends it when the
        // given media type names no charset.
        assertEquals("HTTP 503 (text/plain; charset=utf-8): down for maintenance", outage!!.message)
    }

    @Test
    fun volleyNetworkFailuresAreNoNetworkOthersServerErrors() {
        // NetworkError is a Volley subtype of VolleyError and maps to NoNetworkException, whereas
        // the plain VolleyError below maps to ServerException.
        assertTrue(NetworkError().toException() is NoNetworkException)

        val refused = VolleyError("refused")
        val server = refused.toException()
        assertTrue(server is ServerException)
        assertEquals("refused", server.message)
        assertSame(refused, server.cause)
        // the server's answer is its message, read as text
        assertEquals("No such visit", VolleyError(NetworkResponse("No such visit".toByteArray())).toException().message)
    }
}
