/*
 * Observes the enrollment flag: it stores the flag in isEnrollment and then recomputes the message
 * resource into thisApply.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import app.model.ClassEntity

internal class ClassDetailViewModelMessageClosure1x1(
    private val isEnrollment: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Int>,
    private val isMobileBookingEnabled: AtomicReference<Boolean?>,
    private val classEntity: AtomicReference<ClassEntity?>,
    private val viewModel: ClassDetailViewModel,
    private val isFitmetrix: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(enrolled: Boolean) {
        isEnrollment.set(enrolled)
        // isEnrollment is not passed to messageTextFor. It only affects the mobile-booking and
        // isFitmetrix flags the next time settings arrive.
        thisApply.value = ClassDetailViewModel.messageTextFor(isMobileBookingEnabled, classEntity, viewModel, isFitmetrix)
    }
}
