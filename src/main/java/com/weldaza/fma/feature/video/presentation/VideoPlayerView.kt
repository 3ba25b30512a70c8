package com.weldaza.fma.feature.video.presentation

import java.io.Serializable
import video.entities.Video

/** What the player screen shows of a video: its title, instructor, length, picture and the address it plays from. */
data class VideoPlayerView(
    val videoId: String,
    val videoTitle: String,
    val instructor: String,
    val durationSeconds: Int,
    val aspectRatio: Float,
    val videoPlaybackUrl: String,
    val thumbnailUrl: String?,
) : Serializable {
    /**
     * From a bare Video the instructor is empty, the aspect ratio is fixed at 16:9, and a missing
     * address becomes "".
     */
    constructor(video: Video) : this(video.id, video.title, "", video.durationSeconds, 16f / 9f, video.url.orEmpty(), video.imageUrl)
}
