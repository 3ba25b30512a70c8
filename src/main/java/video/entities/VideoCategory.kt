package video.entities

/** A category of the studio's on-demand videos, shown under its [title]. */
data class VideoCategory(
    val id: String,
    val title: String,
)
