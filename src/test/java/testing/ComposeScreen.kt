package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Compose content of a view tree (each ComposeView in it), read and tapped as a user reads and taps it. */
class ComposeScreen(private val root: View) {

    /**
     * Depth-first; it stops at a Compose root, so only the outermost root of each branch is
     * collected.
     */
    private fun composeRoots(view: View = root): List<View> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper and lays out what Compose added (Robolectric runs no draw pass by itself). */
    fun idle() {
        // First idle: posted work attaches compositions. Then a layout request, and a second idle
        // runs that layout, so the semantics tree matches what is shown.
        shadowOf(Looper.getMainLooper()).idle()
        composeRoots().forEach { it.requestLayout() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Unmerged nodes give each text once, for texts(). Merged nodes carry a clickable's labels
     * together with its children's, which the taps need.
     */
    private fun nodes(merged: Boolean): List<SemanticsNode> =
        composeRoots().flatMap { (it as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) }

    private fun SemanticsNode.labels(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Every text and content description shown. */
    fun texts(): List<String> = nodes(merged = false).flatMap { it.labels() }

    /** Waits (up to ten seconds) until [text] is shown. */
    fun awaitText(text: String): ComposeScreen {
        // 200 rounds of a 50 ms sleep, about ten seconds.
        repeat(200) {
            idle()
            if (text in texts()) return this
            Thread.sleep(50)
        }
        throw AssertionError("\"$text\" never showed; shown: ${texts()}")
    }

    /** Taps the clickable element that shows [text] (as its text or its content description), the topmost one. */
    fun tap(text: String) {
        // The last match in root and tree order is taken as the topmost.
        val node = nodes(merged = true).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.labels() }
            ?: throw AssertionError("nothing clickable shows \"$text\"; shown: ${texts()}")
        // A click action without a lambda fails here on the !!.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Swipes the horizontal pager shown to its next page, as a user's swipe does, and lets it settle. */
    fun pageRight() {
        val node = nodes(merged = true).firstOrNull { it.config.getOrNull(SemanticsActions.PageRight) != null }
            ?: throw AssertionError("no pager shown; shown: ${texts()}")
        node.config[SemanticsActions.PageRight].action!!.invoke()
        // 20 steps of 50 ms of looper time (one second) let the page animation finish, laying out
        // after each step.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            idle()
        }
    }
}
