package store

import kotlinx.coroutines.flow.Flow

/**
 * TimestampStore is a data store used for capturing
 * and retrieving simple timestamps
 */
interface TimestampStore {
    /**
     * Use this to follow changes over time, and getTimestamp for a single read of the current
     * value.
     */
    fun observeTimestamp(): Flow<Long>
    fun setTimestamp(timestamp: Long)
    fun getTimestamp(): Long
}
