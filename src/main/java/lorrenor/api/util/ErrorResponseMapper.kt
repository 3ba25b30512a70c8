package lorrenor.api.util

import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.model.ResponseError

/**
 * Interface to parse error response from volley to a [ResponseError] model
 */
interface ErrorResponseMapper {
    /**
     * Creates a [ResponseError] object by mapping the info
     * from [VolleyError] object or returns null if it can't parse error.
     *
     * @param error Error from volley error listener.
     * @return [ResponseError] if volley error is parsable, null otherwise
     */
    fun toResponseError(error: VolleyError): ResponseError?
}
