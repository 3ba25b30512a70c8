package video.entities

/** An on-demand video of the studio: its title, picture, length and the address it plays from. */
data class Video(
    val id: String,
    val title: String = "",
    val imageUrl: String? = null,
    val durationSeconds: Int = 0,
    val url: String? = null,
)
