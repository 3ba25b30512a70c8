/*
 * Observes settings for the primary action text: it only derives isFitmetrix from the settings and
 * then recomputes the text.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import app.model.ClassEntity
import settings.ClassSettings

internal class ClassDetailViewModelPrimaryActionTextClosure1x4(
    private val isFitmetrix: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Int>,
    private val data: AtomicReference<ClassEntity?>,
    private val viewModel: ClassDetailViewModel,
    private val pickASpot: AtomicReference<Boolean?>,
    private val allowedToCheckIn: AtomicReference<Boolean?>
) : (ClassSettings) -> Unit {
    override fun invoke(settings: ClassSettings) {
        // isFitmetrix is true whenever the settings do not equal ClassSettings.empty(), and false
        // for exactly that empty value. Enrollment plays no part in this rule.
        isFitmetrix.set(settings != ClassSettings.empty())
        ClassDetailViewModel.updatePrimaryActionText(thisApply, data, viewModel, pickASpot, allowedToCheckIn, isFitmetrix)
    }
}
