package app.video

import video.entities.Video
import video.entities.VideoCategory

/** A video category as the video tab lists it: the category, with its first videos. */
data class VideoCategory2(
    val categoryInfo: VideoCategoryInfo,
    val videos: List<Video>,
)

/** What the video tab knows of a category it lists. */
data class VideoCategoryInfo(
    val category: VideoCategory,
)
