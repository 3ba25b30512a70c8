package video.entities

/** An on-demand video of the studio. */
data class Video(
    val id: String,
)
