package com.weldaza.fma.feature.home.presentation.viewmodel

/** Outcome of a check-in from the next-visit card that the home screen must show. */
sealed class CheckInEvent {
    object LoginRequired : CheckInEvent()
    /**
     * Any other check-in failure, with the error that caused it.
     */
    data class Failure(val error: Throwable) : CheckInEvent()
}
