package com.weldaza.fma.core.domain

/** Where this app version stands with the owner's backend (check-user's `version_state`). */
enum class WapVersionStateEntity {
    CURRENT,
    UPDATE_AVAILABLE,
    UPDATE_REQUIRED,
}
