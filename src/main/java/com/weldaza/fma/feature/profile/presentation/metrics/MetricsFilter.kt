package com.weldaza.fma.feature.profile.presentation.metrics

import androidx.annotation.StringRes
import com.weldaza.bsma.R
import java.time.ZonedDateTime

/** The period up to now whose workouts the profile's metrics summary covers. */
enum class MetricsFilter(@StringRes val label: Int, private val days: Long) {
    /**
     * days counts back from now, so LAST_30_DAYS includes a workout started 29 days ago but not
     * 31. A null start is never included.
     */
    LAST_30_DAYS(R.string.metrics_filter_30_days, 30),
    LAST_90_DAYS(R.string.metrics_filter_90_days, 90),
    LAST_YEAR(R.string.metrics_filter_year, 365);

    /** Whether a workout that started at [start] falls in the period. */
    fun includes(start: ZonedDateTime?): Boolean = start != null && start.isAfter(ZonedDateTime.now().minusDays(days))
}
