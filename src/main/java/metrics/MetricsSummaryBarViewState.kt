package metrics

/**
 * Every field defaults to 0, so a default instance shows an empty summary.
 */
internal data class MetricsSummaryBarViewState(
    /** Total number of workouts */
    val totalNumberOfWorkouts: Int = 0,

    /** Total calories */
    val totalCalories: Int = 0,

    /** Average calories */
    val averageCalories : Int = 0,

    /** Highest calorie */
    val highestCalorie : Int = 0
)
