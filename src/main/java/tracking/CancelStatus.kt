package tracking

/** The action a cancel breadcrumb reports: a normal or a late cancel. */
object CancelStatus {
    /**
     * Sent as the breadcrumb action, so renaming them changes the reported data.
     */
    const val NORMAL = "cancel"
    const val LATE = "late-cancel"
}
