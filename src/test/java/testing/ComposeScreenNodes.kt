package testing

import android.app.Activity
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

/**
 * Reads and taps the Compose content of an activity's screen under Robolectric (which runs no draw pass by itself):
 * each Compose root in the activity's views is laid out again before its semantics nodes are read.
 */
object ComposeScreenNodes {

    /**
     * Depth-first; it stops at a Compose root and does not search inside it.
     */
    private fun roots(view: View): List<View> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Layout runs before every read, so each read reflects what the last idle changed.
     */
    private fun layout(activity: Activity): List<View> {
        val roots = roots(activity.window.decorView)
        roots.forEach { it.requestLayout() }
        shadowOf(Looper.getMainLooper()).idle()
        return roots
    }

    /**
     * Merged: a clickable node holds its children's texts and descriptions, so tap() can match a
     * button by its label.
     */
    fun nodes(activity: Activity): List<SemanticsNode> = layout(activity).flatMap {
        (it as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    /** Every text shown on the activity's Compose content. */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    /** Taps the [index]th clickable node showing [text] or described by it. */
    fun tap(activity: Activity, text: String, index: Int = 0) {
        // Matches the exact text, or a content description equal to it.
        val clickable = nodes(activity).filter { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text))
        }
        // index is zero-based: index 1 needs two matches. Otherwise the check fails, listing what
        // is shown.
        check(clickable.size > index) { "no clickable \"$text\" among ${texts(activity)}" }
        tap(clickable[index])
    }

    fun tap(node: SemanticsNode) {
        // Idles afterwards so the click's posted work has run before the next read.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every content description on the activity's Compose content (images, icons). */
    fun descriptions(activity: Activity): List<String> = nodes(activity).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }
}
