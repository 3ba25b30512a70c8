package com.weldaza.fma.feature.profile.domain

/** Whose profile is shown: the account holder's, or a related (dependent) user's. */
enum class ProfileType {
    /**
     * The account holder. Shown the studio's call when creation isn't allowed.
     */
    CUSTODIAN,
    DEPENDENT,
}
