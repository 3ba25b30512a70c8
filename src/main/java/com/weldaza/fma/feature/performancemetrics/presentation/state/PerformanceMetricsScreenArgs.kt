/*
 * Bundles the identifiers and display strings a performance metrics screen receives, parcelled so
 * it fits in a Bundle; activityEntity is optional and defaults to null.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.state

import android.os.Parcelable
import androidx.annotation.Keep
import entity.ActivityEntity
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PerformanceMetricsScreenArgs(
    val siteId: Long,
    val visitId: Long,
    val className: String,
    val classDate: String,
    val classTime: String,
    val classDuration: String,
    val classDurationDescription: String,
    val activityEntity: ActivityEntity? = null
) : Parcelable
