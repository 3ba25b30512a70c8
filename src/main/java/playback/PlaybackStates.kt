package playback

/** Where a video stood when it was last watched, which the player screen offers to resume from. */
sealed class InitialState {
    object NotStarted : InitialState()
    /**
     * The resume point is a position in milliseconds into the video.
     */
    data class Resume(val positionMilliseconds: Long) : InitialState()
    object Completed : InitialState()
}

/** The video player's playback state. */
sealed class PlayerState {
    object Idle : PlayerState()
    object Buffering : PlayerState()
    object Ready : PlayerState()
    object Ended : PlayerState()
}
