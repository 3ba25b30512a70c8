/*
 * Carries only the required force-refresh flag for the primary profile request.
 */
package app.data.params

data class GetPrimaryConnectUserProfileParam(
    val forceRefresh: Boolean,
)
