/*
 * Pairs a lower and an upper value of one type; out T makes it covariant.
 */
package bounds

data class ApproximationBounds<out T>(
    val lower: T,
    val upper: T
)
