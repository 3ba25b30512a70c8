package errors

import app.mapper2.bodyToHttpException
import okhttp3.ResponseBody

/** Turns an error response of a REST call into the exception that callers throw. */
object ErrorMessageMapper {
    /**
     * errorBody may be null; it is handed to the extension as it is.
     */
    fun map(errorBody: ResponseBody?, errorCode: Int): Exception = errorBody.bodyToHttpException(errorCode)
}
