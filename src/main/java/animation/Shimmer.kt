package animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** How loading placeholders pulse: from full to [minAlpha] opacity and back, every [durationMs]. */
enum class ShimmerMode(val minAlpha: Float, val durationMs: Long) {
    DEFAULT(0.4f, 800L),
}

/**
 * Adds to [animatorSet] an endless pulse of each view of [primaryViews] and, half a beat later, of each
 * view of [secondaryViews].
 */
fun setupShimmer(
    animatorSet: AnimatorSet,
    mode: ShimmerMode,
    primaryViews: List<View>,
    secondaryViews: List<View>,
) {
    // Each view gets its own animator that fades from full opacity to minAlpha and back, forever.
    fun pulse(views: List<View>, delay: Long) = views.map { view ->
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, mode.minAlpha).apply {
            duration = mode.durationMs
            startDelay = delay
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
    }
    // Secondary views start half a beat late (400 ms for DEFAULT's 800 ms). A start delay applies
    // only before the first run, so the two groups stay offset through every repeat.
    animatorSet.playTogether(pulse(primaryViews, 0L) + pulse(secondaryViews, mode.durationMs / 2))
}
