package app.common

/** How hard a video's workout is. */
enum class Difficulty {
    Beginner,
    Intermediate,
    Advanced,
    /**
     * A level of its own, not a range over the other three.
     */
    AllLevels,
}
