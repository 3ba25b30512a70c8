/*
 * Invokes the staff picker's confirm step directly, with a two-member ItemListState and a list of
 * checkbox states, and records what it hands to the selection callback. The cases are one pick,
 * everyone picked (reported as an empty list), and nobody picked, where the callback is never
 * called and one toast is shown instead.
 */
package com.weldaza.fma.core.compose

import app.model.StaffEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StaffPickerConfirmTest {

    private val kim = StaffEntity(1, "Kim Lee", "Kim", "Lee")
    private val sam = StaffEntity(2, "Sam Roe", "Sam", "Roe")

    /**
     * selected stays null unless the callback runs, which is how the no-choice case is detected.
     * checked is index-aligned with the state's items.
     */
    private fun confirm(checked: List<Boolean>): List<StaffEntity>? {
        var selected: List<StaffEntity>? = null
        val state = ItemListState().apply { items = listOf(kim, sam) }
        // invoke() must run the confirm step synchronously, since selected is read as soon as it
        // returns.
        StaffPickerDialogStaffPickerDialogClosure3x1(checked, RuntimeEnvironment.getApplication(), { selected = it }, state) {}.invoke()
        return selected
    }

    @Test
    fun confirmingReportsThePickedStaffAndEveryoneAsAnEmptyList() {
        assertEquals(listOf(sam), confirm(listOf(false, true)))
        // Both checked means everyone, which is reported as an empty list rather than as both
        // entries.
        assertEquals(emptyList<StaffEntity>(), confirm(listOf(true, true)))
    }

    @Test
    fun confirmingWithNobodyPickedOnlyAsksForAChoice() {
        assertNull(confirm(listOf(false, false)))
        assertTrue(ShadowToast.shownToastCount() == 1)
    }
}
