/*
 * True only when the class's contentFormat is LivestreamInfo.Livestream; any other value gives
 * false.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import app.model.ClassEntity
import app.model.LivestreamInfo

internal object ClassHeaderViewModelShouldShowLivestreamClosure : (ClassEntity) -> Boolean {
    public override fun invoke(it: ClassEntity): Boolean {
        return it.contentFormat is LivestreamInfo.Livestream
    }
}
