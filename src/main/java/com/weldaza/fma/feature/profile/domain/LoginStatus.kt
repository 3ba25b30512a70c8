package com.weldaza.fma.feature.profile.domain

/** Whether a valid session is stored. */
enum class LoginStatus {
    /**
     * Set only while a stored session is still valid.
     */
    AUTHENTICATED,
    UNAUTHENTICATED,
}
