/*
 * Runs as a coroutine body with the pager's state. selectedWeek is read only when it runs, so the
 * pager follows the week onDateChanged last stored.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the week pager to the calendar's selected week.
 */
class AppointmentBookableItemsFragmentOnCreateViewClosure3x1x1x2x1x1x1x1(
    private val pagerState: PagerState,
    private val fragment: AppointmentBookableItemsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val selectedPage = fragment.calendarViewModel.selectedWeek
        pagerState.scrollToPage(selectedPage)
    }
}
