/*
 * Holds a required force-refresh flag; isForceRefresh simply returns forceRefresh.
 */
package app.data.params

data class GetUserSitesParam(
    val forceRefresh: Boolean,
) {
    val isForceRefresh: Boolean get() = forceRefresh
}
