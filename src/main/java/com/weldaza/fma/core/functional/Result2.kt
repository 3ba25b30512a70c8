/*
 * Holds either a success value or a Throwable, built through the companion factories.
 */
package com.weldaza.fma.core.functional

/**
 * A simple class to handle success and error results.
 */
sealed class Result2<T> {

    companion object {
        fun <T> success(value: T): Result2<T> = SuccessResult(value)

        /**
         * T is unconstrained here, so a failure can be typed to match any expected result.
         */
        fun <T> failure(error: Throwable): Result2<T> = ErrorResult(error)
    }

    class SuccessResult<T>(val value: T) : Result2<T>() { override fun toString() = "Success($value)" }

    class ErrorResult<T>(val error: Throwable) : Result2<T>() { override fun toString() = "Error($error)" }
}
