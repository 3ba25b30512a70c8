/*
 * Holds a force-refresh flag that is false by default; isForceRefresh returns forceRefresh
 * unchanged.
 */
package app.data.params

data class GetUserSiteIdsParam(
    val forceRefresh: Boolean = false,
) {
    val isForceRefresh: Boolean get() = forceRefresh
}
