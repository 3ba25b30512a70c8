/*
 * Stores the arguments for one class row and renders that row later as composable content, passing
 * each stored value unchanged to BookClassesListItemViewV2 when invoked.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.runtime.Composable
import app.model.ClassEntity

internal class BookClassesListItemViewV2InflateClosure1x1(
    private val classEntity: ClassEntity,
    private val enabled: Boolean,
    private val showDivider: Boolean,
    private val showDuration: Boolean,
    private val showInstructorName: Boolean,
    private val showResourceName: Boolean,
    private val showSubstituteInRed: Boolean,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // onClick is only forwarded; this class never calls it.
        BookClassesListItemViewV2(
            classEntity = classEntity,
            enabled = enabled,
            showDivider = showDivider,
            showDuration = showDuration,
            showInstructorName = showInstructorName,
            showResourceName = showResourceName,
            showSubstituteInRed = showSubstituteInRed,
            onClick = onClick,
        )
    }
}
