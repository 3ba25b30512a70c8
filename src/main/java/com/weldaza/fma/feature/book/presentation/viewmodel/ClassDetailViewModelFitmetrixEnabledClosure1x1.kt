/*
 * On each class settings value, records whether fitmetrixEnablerText has any characters, then sets
 * the mediator to areBothEnabled of that flag and hasFitmetrixClass as it stands.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import settings.ClassSettings

internal class ClassDetailViewModelFitmetrixEnabledClosure1x1(
    private val fitmetrixEnabled: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val hasFitmetrixClass: AtomicReference<Boolean?>
) : (ClassSettings) -> Unit {
    override fun invoke(settings: ClassSettings) {
        fitmetrixEnabled.set(settings.fitmetrixEnablerText.isNotEmpty())
        thisApply.value = ClassDetailViewModel.areBothEnabled(fitmetrixEnabled, hasFitmetrixClass)
    }
}
