package app.mapper2

import retrofit2.Response

/**
 * Returns the body of a successful [Response], null for a 404 and throws an HttpException for any other error.
 */
fun <T : Any> Response<T>.unwrapBody(): T? {
    if (this.isSuccessful) {
        return this.body()
    }

    if (this.code() == 404) {
        return null
    }

    // Any other failure ends here; a null error body gives an exception with empty content type
    // and body.
    throw this.errorBody().bodyToHttpException(this.code())
}
