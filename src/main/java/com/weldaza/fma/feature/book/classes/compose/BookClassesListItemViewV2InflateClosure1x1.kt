package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
) : Function2<Composer, Int, Unit> {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    297623818,
                    changed,
                    -1,
                    "com.weldaza.fma.feature.book.classes.compose.inflate.<anonymous>.<anonymous> (BookClassesListItemViewV2.kt:80)",
                )
            }
            // Trailing arguments are the compose "changed" flags and the default-parameter mask
            bookClassesListItemView(
                null,
                this.classEntity,
                this.enabled,
                this.showDivider,
                this.showDuration,
                this.showInstructorName,
                this.showResourceName,
                this.showSubstituteInRed,
                this.onClick,
                composer,
                64,
                1,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
