/*
 * Models an operation's outcome as either a shared idle singleton or an error wrapper that is
 * compared by its Throwable.
 */
package app.model

sealed class ResultState {
    object IdleState : ResultState()

    /**
     * Equality uses Throwable.equals, which is identity by default, so two wrappers of distinct
     * exceptions differ even with equal messages; two null errors are equal and hash to 0.
     */
    class ErrorState(private val error: Throwable?) : ResultState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorState) return false

            if (error != other.error) return false

            return true
        }

        override fun toString(): String {
            return "Error(error=$error)"
        }

        override fun hashCode(): Int {
            return error?.hashCode() ?: 0
        }
    }
}
