package com.weldaza.fma.feature.common.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.view.ViewMoreTextViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Display the [More Button][ViewMoreTextViewBinding.moreButton] only if the text is ellipsized, collapsing the text to [maxLinesWhenCollapsed] lines. */
fun ViewMoreTextViewBinding.setupReadMoreButton(
    lifecycleOwner: LifecycleOwner,
    maxLinesWhenCollapsed: Int = root.resources.getInteger(R.integer.view_more_default_max_lines),
    animateChanges: Boolean = true,
    afterButtonClick: (TextView, View) -> Unit = { _, _ -> },
    onTextClick: (TextView, View) -> Unit = { _, _ -> }
) = textView.withViewMoreButton(
    lifecycleOwner,
    moreButton,
    maxLinesWhenCollapsed,
    animateChanges,
    afterButtonClick,
    onTextClick
)

/** Java-compatible equivalent of [setupReadMoreButton]. */
fun ViewMoreTextViewBinding.setupReadMoreButtonJava(lifecycleOwner: LifecycleOwner) {
    val maxLinesWhenCollapsed = root.resources.getInteger(R.integer.view_more_default_max_lines)
    val afterButtonClick: (TextView, View) -> Unit = { _, _ -> }
    val onTextClick: (TextView, View) -> Unit = { _, _ -> }
    // Passes the same defaults as setupReadMoreButton, with animation on.
    textView.withViewMoreButton(lifecycleOwner, moreButton, maxLinesWhenCollapsed, true, afterButtonClick, onTextClick)
}

/** Show the [button] only while the text of the [ReplaceableTextView] is ellipsized, and handle clicks on the text and on the button. */
fun ReplaceableTextView.withViewMoreButton(
    lifecycleOwner: LifecycleOwner,
    button: View,
    maxLinesWhenCollapsed: Int,
    animateChanges: Boolean,
    afterButtonClick: (TextView, View) -> Unit,
    onTextClick: (TextView, View) -> Unit
) {
    // Collapse before the first layout so the ellipsis check measures against the collapsed limit.
    maxLines = maxLinesWhenCollapsed
    val lifecycleScope = lifecycleOwner.lifecycleScope
    // Suspends while the owner is below STARTED, so the check waits until the screen is visible.
    lifecycleScope.launchWhenStarted {
        val ellipsized = run {
            var isEllipsized = false
            this@withViewMoreButton.awaitLayout()
            withContext(Dispatchers.Main.immediate) {
                val layout = this@withViewMoreButton.layout
                // A null layout or zero lines counts as not ellipsized; otherwise only the last
                // visible line is checked, since text cut off at maxLines ends in an ellipsis
                // there.
                isEllipsized = layout != null && layout.lineCount > 0 &&
                    layout.getEllipsisCount(layout.lineCount - 1) > 0
            }
            isEllipsized
        }
        button.visibility = if (ellipsized) View.VISIBLE else View.GONE
    }
    setOnClickAction {
        onTextClick(this, button)
    }
    // The button's touch area is made at least min_touch_area, truncated to whole pixels.
    button.extendTouchableAreaAtLeast(resources.getDimension(R.dimen.min_touch_area).toInt())
    button.setOnClickLambda {
        // The expansion runs 100 ms after the click rather than within it.
        postDelayed({
            // Expand the text to all of its lines and hide the button
            applyViewMoreState(this, button, animateChanges, Int.MAX_VALUE, false)
            afterButtonClick(this, button)
        }, 100)
    }

    // Replacing text can potentially result in changes regarding the maximum number of lines the widget can display
    doBeforeTextReplaced { _, new ->
        // Get the new state based on the new text, applied without an animation
        lifecycleScope.launchWhenStarted {
            this@withViewMoreButton.awaitLayout()
            // Measures the incoming text with the view's own text metrics before it is set; null
            // text is measured as empty.
            val ellipsized = createStaticLayout(
                PrecomputedTextCompat.create(new ?: "", TextViewCompat.getTextMetricsParams(this@withViewMoreButton)),
                maxLinesWhenCollapsed
            ).isEllipsized()
            // Resets to the collapsed limit, so replaced text starts collapsed even after an
            // earlier expansion.
            applyViewMoreState(this@withViewMoreButton, button, animateChanges, maxLinesWhenCollapsed, ellipsized, false)
        }
    }
}

/**
 * The defaults keep the current maxLines and button visibility.
 */
private fun applyViewMoreState(
    view: ReplaceableTextView,
    moreButton: View,
    animateChanges: Boolean,
    maxLines: Int = view.maxLines,
    showMoreButton: Boolean = moreButton.visibility == View.VISIBLE,
    animate: Boolean = animateChanges
) {
    // Animate expanding/collapsing the text field
    if (animate) {
        val transition = AutoTransition().apply {
            interpolator = FastOutLinearInInterpolator()
            duration = 200
        }
        (view.parent as? ViewGroup)?.let {
            // Animating the parent also moves the siblings shifted by the text's height change.
            TransitionManager.beginDelayedTransition(it, transition)
        }
    }
    // Set the visibility of the moreButton
    moreButton.visibility = if (showMoreButton) View.VISIBLE else View.GONE
    // Only touch maxLines when it actually changes
    if (view.maxLines != maxLines) view.maxLines = maxLines
}
