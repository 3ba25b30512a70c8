package com.weldaza.fma.core.functional

/** Runs a suspending call and wraps its value, or the exception it throws, in a [Result2]. */
object SuspendComposeResult {

    suspend operator fun <T> invoke(block: suspend () -> T): Result2<T> = compose(block)

    /**
     * Throwables that are not Exceptions, such as Errors, are not caught.
     */
    suspend fun <T> compose(block: suspend () -> T): Result2<T> =
        try {
            Result2.success(block())
        } catch (e: Exception) {
            Result2.failure(e)
        }

    suspend fun <T> execute(block: suspend () -> T): Result2<T> = compose(block)
}
