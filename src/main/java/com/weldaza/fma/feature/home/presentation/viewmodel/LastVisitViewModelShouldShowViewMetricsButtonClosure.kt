/*
 * Decides metrics-button visibility from the metrics' isVisible flag, treating missing metrics as
 * hidden.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import metrics.AppointmentMetrics

internal object LastVisitViewModelShouldShowViewMetricsButtonClosure : (AppointmentMetrics?) -> Boolean {
    override fun invoke(metrics: AppointmentMetrics?): Boolean =
        metrics?.isVisible ?: false
}
