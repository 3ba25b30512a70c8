/*
 * Turns a user logout event into a forced-logout analytics event. toLogoutEvent records token
 * timing and identity attributes, which are the same for every source. It then adds attributes
 * specific to the logout source, built by toEventAttributes. The source map is added with +, so if
 * both maps ever share a key, the source-specific value wins.
 */
package app.mapper3

import analytics.Category
import analytics.ForcedLogoutAction
import analytics.TrackableAttribute
import analytics.createEvent
import app.logging.ForcedLogoutEvent
import app.model.UserLogoutEvent

/**
 * Maps [UserLogoutEvent.LogoutSource] to analytics event attributes.
 */
private fun UserLogoutEvent.LogoutSource.toEventAttributes(): Map<TrackableAttribute, Any> = when (this) {
    is UserLogoutEvent.LogoutSource.DexusAuth -> buildMap {
        // Each optional field is added only when it is non-null, so a missing value leaves out the
        // key instead of storing a null.
        triggeringRequestUrl?.let {
            put(TrackableAttribute("TriggeringRequestUrl"), it)
        }
        triggeringResponseCode?.let {
            put(TrackableAttribute("TriggeringResponseCode"), it)
        }
        triggeringResponseMessage?.let {
            put(TrackableAttribute("TriggeringResponseMessage"), it)
        }
        tokenResponseCode?.let {
            put(TrackableAttribute("TokenResponseCode"), it)
        }
        tokenResponseMessage?.let {
            put(TrackableAttribute("TokenResponseMessage"), it)
        }
        // TokenType is always set for this source. A null triggeringRequestUrl reports "Refresh",
        // and any URL reports "Access".
        put(TrackableAttribute("TokenType"), when(this@toEventAttributes.triggeringRequestUrl){
            null -> "Refresh"
            else -> "Access"
        })
    }

    is UserLogoutEvent.LogoutSource.UserLoggedOut,
    is UserLogoutEvent.LogoutSource.AppInitializationRefresh -> emptyMap()

    is UserLogoutEvent.LogoutSource.MbDataServiceAuth -> buildMap {
        // Only whether an authToken exists is recorded, as true; the token itself never goes into
        // the map.
        authToken?.let {
            put(TrackableAttribute("HasAuthToken"), true)
        }
        statusCode?.let {
            put(TrackableAttribute("TokenResponseCode"), it)
        }
        message?.let {
            put(TrackableAttribute("TokenResponseMessage"), it)
        }
    }
}

/**
 * Maps [UserLogoutEvent] to a [ForcedLogoutEvent] with full attributes,
 * including source-specific attributes.
 */
fun UserLogoutEvent.toLogoutEvent(): ForcedLogoutEvent {
    // Seconds from token issue to logout. For example, issued at 1000 and logged out at 4600 gives
    // 3600; the result is negative if logout comes first.
    val utcAge = (loggedOutAt.epochSecond - tokenIssuedAt.epochSecond)

    // The same age value is reported as both RefreshTokenAge and AccessTokenAge. Instants are sent
    // both as ISO strings and as epoch seconds.
    return createEvent(
        action = ForcedLogoutAction("Logout"),
        category = Category("ForcedLogout"),
        attributes = mapOf(
            TrackableAttribute("RefreshTokenAge") to utcAge,
            TrackableAttribute("AccessTokenAge") to utcAge,
            TrackableAttribute("TokenUserId") to userId.value,
            TrackableAttribute("NetworkStackSource") to source.toString(),
            TrackableAttribute("TokenSignature") to tokenSignature,
            TrackableAttribute("TokenIssuedAtDate") to tokenIssuedAt.toString(),
            TrackableAttribute("TokenIssuedAt") to tokenIssuedAt.epochSecond,
            TrackableAttribute("TokenExpiresAtDate") to tokenExpiration.toString(),
            TrackableAttribute("TokenExpiresAt") to tokenExpiration.epochSecond,
            TrackableAttribute("LoggedOutAt") to loggedOutAt.epochSecond
        ) + source.toEventAttributes())
}
