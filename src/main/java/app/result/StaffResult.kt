package app.result

import app.model.StaffEntity

/** The staff a staff request found, or why it found none. */
sealed class StaffResult {
    data class Success(val staff: List<StaffEntity>) : StaffResult()

    /**
     * Error is open so InvalidInput can extend it. An is Error check also matches InvalidInput, so
     * test InvalidInput first.
     */
    open class Error(val error: Throwable) : StaffResult()

    /** The request or its answer was unusable; [message] says how. */
    class InvalidInput(val message: String?) : Error(IllegalArgumentException(message))
}
