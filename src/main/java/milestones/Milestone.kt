package milestones

/** A visit-count milestone: reached once the user has made [visitThreshold] visits. */
data class Milestone(
    val visitThreshold: Int,
    val isAchieved: Boolean = false,
    val isNewAchievement: Boolean = false,
)
