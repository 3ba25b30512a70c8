/*
 * Renders the class list for one selected date in one of three shapes: shimmer placeholder rows
 * while loading or before any list arrives, a scrollable header with an empty-state message when
 * the list is empty, or a lazy list whose rows are drawn by a closure object built from the
 * display flags and callbacks. The caller owns listState, and both lazy lists use it. Development
 * flags pick the placeholder row version and the empty-state style each time this recomposes.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.common.composables.EmptyListItemView
import com.weldaza.fma.feature.common.composables.ListHeaderView
import com.weldaza.fma.feature.common.composables.MessageCardState
import com.weldaza.fma.feature.common.composables.MessageCardWithActions
import app.dateformat.DateFormats
import app.model.ClassEntity
import java.time.LocalDate

@Composable
fun BookClassesListView(
    isLoading: Boolean,
    listState: LazyListState,
    classList: List<ClassEntity>?,
    selectedDate: LocalDate?,
    showDuration: Boolean,
    showResourceName: Boolean,
    showClassCapacity: Boolean,
    showSubstituteInRed: Boolean,
    showInstructorName: Boolean,
    emptyCardState: MessageCardState?,
    onItemClicked: (Int) -> Unit,
    shouldPromptAlarmPermissions: State<Boolean>,
    onAlarmPermissionPromptClick: () -> Unit
) {
    // Number of placeholder rows shown while loading
    val shimRes = 5

    // A null list counts as still loading, so placeholders stay until a list, even an empty one,
    // is supplied.
    if (isLoading || classList == null) {
        LazyColumn(state = listState) {
            items(shimRes) { index ->
                val isLast = (index == shimRes - 1).not()

                // The date header is emitted inside the first item rather than as its own item, so
                // it scrolls together with row 0.
                if (index == 0) {
                    ListHeaderView(text = selectedDate?.format(DateFormats.weekdayMonthAbbrevDay()).toString())
                }

                if (DevelopmentFlags.BOOK_CLASS_LIST_V2.isEnabled) {
                    BookClassesShimmerListItemViewV2(showDivider = isLast)
                } else {
                    BookClassesShimmerListItemView(showDivider = isLast)
                }
            }
        }
    } else {
        if (classList.isEmpty()) {
            // The scroll state is remembered only while this branch is shown; verticalScroll keeps
            // the header and message reachable on short screens.
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                ListHeaderView(text = selectedDate?.format(DateFormats.weekdayMonthAbbrevDay()).toString())

                // The action card needs both the flag and a non-null state; otherwise the plain
                // no-classes text is shown.
                if (DevelopmentFlags.EMPTY_CLASS_STATES.isEnabled && emptyCardState != null) {
                    MessageCardWithActions(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        messageCardState = emptyCardState
                    )
                } else {
                    EmptyListItemView(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        message = stringResource(R.string.no_classes_available)
                    )
                }
            }
        } else {
            // A class can't stand for a composable lambda at run time (no bridge takes the composer): the row
            // closure is called from one
            val itemContent = BookClassesListViewBookClassesListViewClosure3x1(
                classList,
                shouldPromptAlarmPermissions,
                selectedDate,
                showDuration,
                showInstructorName,
                showResourceName,
                showSubstituteInRed,
                onItemClicked,
                showClassCapacity,
                onAlarmPermissionPromptClick
            )
            LazyColumn(state = listState) {
                // The closure gets the item scope and the row index; the item count equals
                // classList.size, so indices run from 0 to size minus 1.
                items(classList.size) { index -> itemContent(this, index) }
            }
        }
    }
}
