/*
 * Renders StaffFilterView alone in a bare ComponentActivity and drives it through its Compose
 * semantics tree: rows and buttons are found by their text and clicked by invoking their OnClick
 * action. The onApply callback stores the list it receives in applied, which each test compares
 * with the expected staff. Each tap is followed by idling the main looper and forcing a layout, so
 * the next lookup sees the recomposed tree.
 */
package com.weldaza.fma.feature.book

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.model.StaffEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.endOpenedActivities

/**
 * A plain Application is used, so the app's own Application class doesn't run for these view-only
 * tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StaffFilterViewTest {

    /**
     * Three staff, tapped below by the full name their rows show.
     */
    private val ann = StaffEntity(1, "Ann", "Ann", "Lee")
    private val bob = StaffEntity(2, "Bob", "Bob", "Ray")
    private val cy = StaffEntity(3, "Cy", "Cy", "Fox")

    /**
     * Null until the first Apply; each later Apply replaces it with the list then checked.
     */
    private var applied: List<StaffEntity>? = null
    private lateinit var view: ComposeView

    @After
    fun tearDown() = endOpenedActivities()

    private fun show(selected: List<StaffEntity>) {
        // A minimal activity built, created, started and resumed, so the ComposeView can be
        // attached at once.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        view = ComposeView(activity)
        view.setContent {
            MaterialTheme {
                // The full list and the pre-checked subset go in; Apply reports the checked staff
                // back through onApply.
                StaffFilterView(staffData = StaffData(listOf(ann, bob, cy), selected), onApply = { applied = it })
            }
        }
        activity.setContentView(view)
        idle()
    }

    private fun idle() {
        // A second idle after the layout request runs the layout and any work it queues.
        shadowOf(Looper.getMainLooper()).idle()
        // Compose lays new nodes out on the next draw pass, which Robolectric doesn't run by itself
        view.getChildAt(0).requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun clickableWithText(text: String): SemanticsNode {
        // Merged semantics fold a row's text into its clickable node, so one node holds both the
        // click action and the label.
        val nodes = (view.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        // single() throws if no clickable node, or more than one, shows this text.
        return nodes.single { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
    }

    private fun tap(text: String) {
        // The click action is called directly, with no touch events.
        clickableWithText(text).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun applyHandsBackTheCheckedStaffInListOrder() {
        show(selected = listOf(cy))
        tap("Ann Lee")
        tap("Apply")
        // Starting with Cy checked and then checking Ann, Apply returns Ann before Cy, in list
        // order rather than tap order.
        assertEquals(listOf(ann, cy), applied)

        tap("Cy Fox")
        tap("Apply")
        // Tapping a checked row unchecks it, leaving only Ann.
        assertEquals(listOf(ann), applied)
    }

    @Test
    fun clearUnchecksEveryRow() {
        show(selected = listOf(ann, bob))
        tap("Clear")
        tap("Apply")
        // After Clear, Apply hands back an empty list, not null.
        assertEquals(emptyList<StaffEntity>(), applied)

        tap("Bob Ray")
        tap("Apply")
        // Rows still toggle after Clear: checking Bob gives just Bob.
        assertEquals(listOf(bob), applied)
    }
}
