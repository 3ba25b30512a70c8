package units

import android.util.DisplayMetrics
import kotlin.math.roundToInt

/** [value] density-independent pixels in pixels. */
fun DisplayMetrics.dp(value: Int): Int = (value * density).roundToInt()
