/*
 * Names the identity user whose profile is requested, together with a force-refresh flag.
 */
package app.data.params

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

data class GetConnectUserProfileParam(
    val identityUserId: IdentityUserId,
    val forceRefresh: Boolean,
)
