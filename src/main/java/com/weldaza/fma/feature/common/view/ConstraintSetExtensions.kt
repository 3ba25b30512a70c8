package com.weldaza.fma.feature.common.view

import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** Clone the given [layout], and return an opportunity to conveniently modify the layout's [ConstraintSet]. */
fun ConstraintSet.cloneConstraints(layout: ConstraintLayout) = apply {
    // Copies the layout's current constraints, so the block edits the layout as it stands rather
    // than starting from an empty set.
    clone(layout)
}

fun ConstraintSet.setViewVisibility(view: View, visible: Boolean) = with(view) {
    // ConstraintSet keys views by id, so a view without an id is silently left unchanged.
    if (id != View.NO_ID)
        setVisibility(id, if (visible) View.VISIBLE else View.GONE)
}

/** Manipulate the [ConstraintLayout] with the [ConstraintSet] receiver, cloned from the layout and applied back to it. */
fun ConstraintLayout.updateConstraints(block: ConstraintSet.() -> Unit) = ConstraintSet().cloneConstraints(this).apply(block).applyTo(this)

/** Update the [ConstraintLayout] using [android.transition.TransitionManager]. */
fun ConstraintLayout.updateConstraintsAnimated(block: ConstraintSet.() -> Unit) {
    // Must run before the constraints are applied so the transition records the starting
    // positions.
    TransitionManager.beginDelayedTransition(this)
    updateConstraints(block)
}
