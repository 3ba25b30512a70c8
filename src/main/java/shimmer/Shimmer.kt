package shimmer

import android.animation.AnimatorSet
import android.view.View
import animation.ShimmerMode

/** How a loading placeholder is laid out: a list of rows. */
enum class ShimmerStyle { LIST }

/** Adds to this set an endless pulse of the placeholder [rows], every other row half a beat later. */
fun AnimatorSet.setupShimmer(style: ShimmerStyle, vararg rows: List<View>) {
    // Even-indexed rows (0, 2, …) form the first group and odd-indexed rows the second, so
    // neighbouring rows alternate.
    animation.setupShimmer(
        this,
        ShimmerMode.DEFAULT,
        rows.filterIndexed { index, _ -> index % 2 == 0 }.flatten(),
        rows.filterIndexed { index, _ -> index % 2 == 1 }.flatten(),
    )
}
