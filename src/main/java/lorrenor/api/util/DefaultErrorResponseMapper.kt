package lorrenor.api.util

import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.model.ResponseError

/**
 * Maps an instance of [VolleyError] to a [ResponseError] by parsing the error code
 * response of the error. Returns null if no error code response can be read.
 */
object DefaultErrorResponseMapper : ErrorResponseMapper {
    override fun toResponseError(error: VolleyError): ResponseError? {
        // A null from ConnectV3Service passes straight through, so callers must handle a null
        // result.
        return ConnectV3Service.toErrorCodeResponse(error)?.let { ResponseError(it.ErrorCode, it.Message) }
    }
}
