package requests

/** A request under way that the caller may cancel (its answer is then not delivered). */
interface CancellableRequest<T> {
    /**
     * VolleyJsonRequest meets this through Volley's own Request.cancel.
     */
    fun cancel()
}
