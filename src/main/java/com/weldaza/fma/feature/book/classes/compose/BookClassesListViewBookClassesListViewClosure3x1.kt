/*
 * Supplies the item content for a lazy class list. Each index draws one class row, and index 0
 * first adds an animated alarm-permission prompt and a header showing the selected date. A
 * development flag picks between the V2 row and the older row, which get the same entity,
 * availability, divider and display options. A tap on a row reports its index back through
 * onItemClicked.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.model.ClassEntity

import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.classes.isAvailableToBook
import com.weldaza.fma.feature.common.composables.ListHeaderView

import java.time.LocalDate

import app.dateformat.DateFormats

// Renders one row of the class list; the first row also carries the alarm prompt and the date header.
internal class BookClassesListViewBookClassesListViewClosure3x1(
    private val classList: List<ClassEntity>,
    private val shouldPromptAlarmPermissions: State<Boolean>,
    private val selectedDate: LocalDate?,
    private val showDuration: Boolean,
    private val showInstructorName: Boolean,
    private val showResourceName: Boolean,
    private val showSubstituteInRed: Boolean,
    private val onItemClicked: (Int) -> Unit,
    private val showClassCapacity: Boolean,
    private val onAlarmPermissionPromptClick: () -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Every row but the last gets a divider: with 5 classes, indexes 0 to 3 show one and index
        // 4 does not.
        val shouldShowDivider = index != classList.size - 1
        if (index == 0) {
            // The prompt's visibility reads the State's value during composition, so a change to
            // it recomposes this item and fades and expands the prompt in, or shrinks and fades it
            // out.
            AnimatedVisibility(
                visible = shouldPromptAlarmPermissions.value,
                enter = fadeIn() + expandVertically(),
                exit = shrinkVertically() + fadeOut(),
                content = BookClassesListViewBookClassesListViewClosure3x1x1(
                    onAlarmPermissionPromptClick
                )
            )
            // The date is formatted only when one is selected, and the header text is built with
            // toString() on the result.
            val valueDateString =
                selectedDate?.format(DateFormats.weekdayAbbrevMonthDay())
            ListHeaderView(
                text = valueDateString.toString()
            )
        }
        // The flag is checked on each composition of the item, and only one of the two row styles
        // is drawn.
        if (DevelopmentFlags.BOOK_CLASS_LIST_V2.isEnabled) {
            // The V2 row also gets showResourceName but not showClassCapacity, while the older row
            // below gets the reverse.
            BookClassesListItemViewV2(
                classEntity = classList[index],
                enabled = classList.get(index).isAvailableToBook(),
                showDivider = shouldShowDivider,
                showDuration = showDuration,
                showInstructorName = showInstructorName,
                showResourceName = showResourceName,
                showSubstituteInRed = showSubstituteInRed,
                onClick = remember(onItemClicked, index) { { onItemClicked(index) } }
            )
        } else {
            // Remembering the click lambda, keyed on onItemClicked and index, keeps the same
            // callback across recompositions until either key changes.
            BookClassesListItemView(
                classEntity = classList.get(index),
                showDuration = showDuration,
                showClassCapacity = showClassCapacity,
                showSubstituteInRed = showSubstituteInRed,
                showInstructorName = showInstructorName,
                enabled = classList.get(index).isAvailableToBook(),
                showDivider = shouldShowDivider,
                onClick = remember(onItemClicked, index) { { onItemClicked(index) } }
            )
        }
    }
}
