/*
 * Observes the class: it stores the latest ClassEntity and recomputes the message resource from it
 * and the stored flags.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import app.model.ClassEntity

internal class ClassDetailViewModelMessageClosure1x3(
    private val classEntity: AtomicReference<ClassEntity?>,
    private val thisApply: MediatorLiveData<Int>,
    private val isMobileBookingEnabled: AtomicReference<Boolean?>,
    private val viewModel: ClassDetailViewModel,
    private val isFitmetrix: AtomicReference<Boolean?>
) : (ClassEntity) -> Unit {
    override fun invoke(klass: ClassEntity) {
        classEntity.set(klass)
        // Flags whose sources have not emitted yet are still null and are passed to messageTextFor
        // as they are.
        thisApply.value =
            ClassDetailViewModel.messageTextFor(isMobileBookingEnabled, classEntity, viewModel, isFitmetrix)
    }
}
