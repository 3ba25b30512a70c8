/*
 * Builds one stream of achievement figures for the signed-in user by merging four sources: the
 * total class visit count, the counts since the start of this month and this week, and a one-item
 * page holding the earliest previous visit. The month and week bounds are computed in the device's
 * time zone and passed to the count queries as lower limits. combine emits only once each of the
 * four flows has emitted, then again whenever any of them emits, each time rebuilding the whole
 * response.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetVisitCountParam
import app.data.params.GetVisitsParam
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The signed-in user's visit counts for the achievements: all classes, this month's and this week's, and
 * the first class visited.
 */
class GetMilestoneVisits(
    private val getPreviousVisits: GetPreviousVisits,
    private val getTotalVisitCount: GetSignedInClassVisitCount,
    private val getMonthVisitCount: GetSignedInClassVisitCount,
    private val getWeekVisitCount: GetSignedInClassVisitCount,
) {

    /**
     * The date bounds are fixed when invoke is called, not when the flow is collected, so a
     * collector kept past midnight keeps the old month and week.
     */
    operator fun invoke(): Flow<MilestoneVisitResponse> {
        val today = LocalDate.now()
        // Midnight of day 1 in the device's zone: on Thursday 14 March the bound is 1 March 00:00
        // local time.
        val startOfMonth = today.withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault())
        // previousOrSame keeps today when it is a Monday; on Sunday 17 March it goes back to
        // Monday 11 March, so weeks run Monday to Sunday.
        val startOfWeek = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            .atStartOfDay(ZoneId.systemDefault())
        // The first-visit query asks for one page of size one, sorted ascending over signed-in
        // previous visits, so its single result is the earliest; an empty page gives a null
        // firstVisit.
        return combine(
            getTotalVisitCount(GetVisitCountParam()),
            getMonthVisitCount(GetVisitCountParam(after = startOfMonth)),
            getWeekVisitCount(GetVisitCountParam(after = startOfWeek)),
            getPreviousVisits(
                GetVisitsParam(
                    pageSize = 1,
                    direction = VisitEntityDirection.PREVIOUS,
                    signedInOnly = true,
                    ascending = true,
                )
            ),
        ) { total, thisMonth, thisWeek, firstVisits ->
            MilestoneVisitResponse(
                totalVisitCount = total,
                firstVisit = firstVisits.results.firstOrNull(),
                visitCountThisMonth = thisMonth,
                visitCountThisWeek = thisWeek,
            )
        }
    }
}
