package com.weldaza.fma.util

/** Names this installation of the app while no user is signed in. */
interface AnonymousIdProvider {
    /**
     * Non-null by its Kotlin type, so callers need no null check.
     */
    fun getAnonymousId(): String
}
