/*
 * Holds a required force-refresh flag for passes; isForceRefresh simply returns forceRefresh.
 */
package app.data.params

data class GetPassesParam(
    val forceRefresh: Boolean,
) {
    val isForceRefresh: Boolean get() = forceRefresh
}
