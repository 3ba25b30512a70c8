package ftu

/** Remembers which first-time-use hints the user has already seen. */
interface FtuStore {
    /**
     * What the read returns before any store is left to the implementation.
     */
    fun storeScheduleFtuShown(value: Boolean)

    fun readScheduleFtuShown(): Boolean
}
