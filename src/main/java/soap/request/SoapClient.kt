package soap.request

import app.xml.parsers.ElementParser
import app.xml.parsers.XmlElementReader
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.exception.ServerException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Sends the envelopes of [SoapRequestBuilder] to the studio's SOAP service and reads their results. */
class SoapClient(
    private val okHttpClient: OkHttpClient,
    private val environmentManager: EnvironmentManager,
) {
    /**
     * Posts [envelope] for [operation] (on behalf of the user [userId], for operations on the signed-in client) and
     * parses its `<operation>Result` with [parser]; null when there is none.
     */
    fun <T> call(operation: String, envelope: String, parser: ElementParser<T>, userId: String? = null): T? {
        // SOAPAction is NAMESPACE, then "/", then the operation, e.g. ending in
        // "/GetSessionTypes".
        val request = Request.Builder()
            .url(environmentManager.endpoint.soap)
            .header("SOAPAction", "$NAMESPACE/$operation")
            .apply { if (userId != null) header(USER_HEADER, userId) }
            .post(envelope.toRequestBody("text/xml; charset=utf-8".toMediaType()))
            .build()
        // execute() blocks, so callers must be off the main thread. use() closes the response in
        // every case.
        return okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ServerException("$operation answered ${response.code}")
            // Only the element named after the operation plus "Result" is parsed, e.g.
            // "GetClassesResult".
            XmlElementReader.parseElement(response.body!!.charStream(), "${operation}Result", parser)
        }
    }

    private companion object {
        const val NAMESPACE = "http://clients.mindbodyonline.com/api/0_5"
        const val USER_HEADER = "X-User-Id"
    }
}
