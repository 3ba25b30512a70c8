/*
 * Maps a class to its duration text by calling formatWaitTime with true as the second argument.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import app.model.ClassEntity
import model.formatWaitTime

internal object ClassHeaderViewModelDurationClosure : (ClassEntity) -> String {
    public override fun invoke(it: ClassEntity): String {
        return formatWaitTime(it, true)
    }
}
