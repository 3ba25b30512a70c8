/*
 * Checks a staff picker's confirm step in two ways. The first two tests call the confirm closure
 * directly, with one ticked flag per listed staff member. The third test draws StaffPickerDialog
 * in an activity and taps its rows. Each test reads the result from the callback, and null there
 * means the callback never ran.
 */
package com.weldaza.fma.core.compose

import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.model.StaffEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.ComposeScreen
import testing.endOpenedActivities

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StaffPickerConfirmTest {

    private val kim = StaffEntity(1, "Kim Lee", "Kim", "Lee")
    private val sam = StaffEntity(2, "Sam Roe", "Sam", "Roe")

    @After
    fun tearDown() = endOpenedActivities()

    private fun confirm(checked: List<Boolean>): List<StaffEntity>? {
        var selected: List<StaffEntity>? = null
        val state = ItemListState().apply { items = listOf(kim, sam) }
        // The closure receives the flags, the application as context, the callback and a state
        // listing kim then sam, and runs at once.
        StaffPickerDialogStaffPickerDialogClosure3x1(checked, RuntimeEnvironment.getApplication(), { selected = it }, state) {}.invoke()
        return selected
    }

    @Test
    fun confirmingReportsThePickedStaffAndEveryoneAsAnEmptyList() {
        assertEquals(listOf(sam), confirm(listOf(false, true)))
        // Ticking every row reports an empty list, not both staff.
        assertEquals(emptyList<StaffEntity>(), confirm(listOf(true, true)))
    }

    @Test
    fun confirmingWithNobodyPickedOnlyAsksForAChoice() {
        assertNull(confirm(listOf(false, false)))
        // Nothing ticked gives no report and exactly one toast.
        assertTrue(ShadowToast.shownToastCount() == 1)
    }

    @Test
    fun ticksMadeBeforeTheParentDrawsAgainAreWhatConfirmingReports() {
        var selected: List<StaffEntity>? = null
        val parentDraws = mutableIntStateOf(0)
        // kim is in otherItems from the start; the expected [sam] means the two taps leave only
        // sam ticked.
        val state = ItemListState().apply { items = listOf(kim, sam); otherItems = listOf(kim) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            StaffPickerDialog(Modifier.testTag("draw ${parentDraws.intValue}"), state, { selected = it })
        }
        ComposeScreen(activity.window.decorView).idle()
        // The dialog draws in its own window, the last one opened, so its rows are looked up
        // there.
        val dialog = ComposeScreen(WindowManagerGlobal.getInstance().windowViews.last())

        dialog.awaitText("Sam Roe").tap("Sam Roe")
        dialog.tap("Kim Lee")
        // Changing the tag makes the parent draw again between the taps and OK, and the ticks must
        // survive that.
        parentDraws.intValue++
        dialog.idle()
        dialog.tap("OK")

        assertEquals(listOf(sam), selected)
    }
}
