package errors

/** Wraps a library's failure in an exception that says what the app was doing when it came. */
object ExceptionWrapper {
    /**
     * The cause is kept, so its stack trace prints under the message.
     */
    fun wrap(cause: Throwable, message: String): Exception = Exception(message, cause)
}
