/*
 * Reads the showDuration switch from ClassSettings, for use as a mapping function.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import settings.ClassSettings

internal object ClassHeaderViewModelShouldShowDurationClosure : (ClassSettings) -> Boolean {
    public override fun invoke(it: ClassSettings): Boolean {
        return it.showDuration
    }
}
