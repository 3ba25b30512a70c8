package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * State of one promo group in the pager: which of its [count] promos is shown, how far the shown
 * promo's square of the progress bar has run, and whether its caption is expanded. Tapping past the
 * last promo goes to the next group, before the first to the previous one.
 */
class PromoState(
    val count: Int = 1,
    private val onGoToPreviousPage: () -> Unit = {},
    private val onGoToNextPage: () -> Unit = {},
    private val onReset: () -> Unit = {},
) {
    var selectedIndex by mutableIntStateOf(0)
    var isExpanded by mutableStateOf(false)
    // Only updateSquareProgress writes this; it holds the shown promo's square, not the whole
    // group's.
    var squareProgress by mutableFloatStateOf(0f)
        private set

    fun updateSquareProgress(progress: Float) {
        squareProgress = progress
    }

    // Moving within the group restarts the countdown; from the last promo it hands over to the
    // next group and leaves selectedIndex as it is.
    fun scrollNext() {
        if (selectedIndex < count - 1) {
            selectedIndex++
            onReset()
        } else {
            onGoToNextPage()
        }
    }

    // With count 1 both directions always leave the group.
    fun scrollPrevious() {
        if (selectedIndex > 0) {
            selectedIndex--
            onReset()
        } else {
            onGoToPreviousPage()
        }
    }
}
