/*
 * Carries visit totals for all time, this month and this week, plus an optional first visit.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.VisitEntity

data class MilestoneVisitResponse(
    val totalVisitCount: Int,
    val firstVisit: VisitEntity?,
    val visitCountThisMonth: Int,
    val visitCountThisWeek: Int
)
