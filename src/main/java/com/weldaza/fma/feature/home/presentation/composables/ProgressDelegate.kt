package com.weldaza.fma.feature.home.presentation.composables

/**
 * Lets a promo page control the promo pager's countdown: [reset] starts it again at the shown promo, [setPaused]
 * stops it where it is or lets it run on from there.
 */
class ProgressDelegate(
    private val onRequestNext: () -> Unit,
    private val onPauseCountdown: (Float) -> Unit,
    private val getCountdownProgress: () -> Float,
    private val getCountdownIsRunning: () -> Boolean,
) {
    fun reset() = onRequestNext()

    /**
     * Acts only on a change of state: pausing a stopped countdown or resuming a running one does
     * nothing, so repeated calls are harmless.
     */
    fun setPaused(paused: Boolean) {
        when {
            paused && getCountdownIsRunning() -> onPauseCountdown(getCountdownProgress())
            !paused && !getCountdownIsRunning() -> onRequestNext()
        }
    }
}
