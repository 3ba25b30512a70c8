package com.weldaza.fma.feature.profile.domain.param

/** Why the user's session ended. */
enum class LogoutReason {
    /**
     * A sign-out the member chose, not a rejected renewal.
     */
    UserInitiated,
    /** The identity server refused to renew the session (its refresh token). */
    RefreshTokenRejected,
}
