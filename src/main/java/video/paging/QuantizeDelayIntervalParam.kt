/*
 * Pairs a position with a duration in one data class, compared by value.
 */
package video.paging

data class QuantizeDelayIntervalParam(
    val position: Long, val duration: Long
)
