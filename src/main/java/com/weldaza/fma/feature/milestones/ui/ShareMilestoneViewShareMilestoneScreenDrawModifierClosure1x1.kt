package com.weldaza.fma.feature.milestones.ui

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draw block that draws the content of the wrapped [ContentDrawScope]
 * into the scope it is recorded in.
 */
internal class ShareMilestoneViewShareMilestoneScreenDrawModifierClosure1x1(
    private val drawWithContent: ContentDrawScope,
) : (DrawScope) -> Unit {
    /**
     * drawScope is ignored; the content is drawn through the captured ContentDrawScope instead.
     */
    override fun invoke(drawScope: DrawScope) {
        drawWithContent.drawContent()
    }
}
