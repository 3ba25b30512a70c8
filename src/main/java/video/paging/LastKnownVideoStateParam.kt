/*
 * Holds a video id with position and duration in milliseconds, both defaulting to zero.
 */
package video.paging

data class LastKnownVideoStateParam(
    val videoId: String,
    val videoPositionMillis: Long = 0,
    val videoDurationMillis: Long = 0
)
