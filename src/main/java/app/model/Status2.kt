/*
 * Three-step progress status: pending, failed with an optional message, or done.
 */
package app.model

sealed class Status2 {
    object PendingState : Status2()
    class FailedState(val message: String? = null) : Status2()
    object DoneState : Status2()
}
