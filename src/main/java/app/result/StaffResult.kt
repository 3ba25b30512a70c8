package app.result

import app.model.StaffEntity

/** The outcome of a staff request: the staff found, or the error (an invalid input is one). */
sealed class StaffResult {
    data class Success(val staff: List<StaffEntity>) : StaffResult()

    open class Error(val error: Throwable) : StaffResult()

    class InvalidInput(message: String?) : Error(IllegalArgumentException(message))
}
