package events

/** How a checkout's third-party payment (Stripe's sheet, Google Pay) ended, logged as its status. */
class CheckoutEvent(val status: String) {
    /**
     * Only exactly "completed" counts; canceled, failed or any other status doesn't.
     */
    val isCompleted: Boolean get() = status == COMPLETED

    /**
     * The status alone, as it is logged.
     */
    override fun toString(): String = status

    companion object {
        const val COMPLETED = "completed"
        const val CANCELED = "canceled"
        const val FAILED = "failed"
    }
}
