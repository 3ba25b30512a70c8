/*
 * Observes settings: it derives the mobile-booking and isFitmetrix flags from the stored
 * enrollment value and then recomputes the message resource.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import app.model.ClassEntity
import settings.ClassSettings

internal class ClassDetailViewModelMessageClosure1x2(
    private val isMobileBookingEnabled: AtomicReference<Boolean?>,
    private val isEnrollment: AtomicReference<Boolean?>,
    private val isFitmetrix: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Int>,
    private val classEntity: AtomicReference<ClassEntity?>,
    private val viewModel: ClassDetailViewModel
) : (ClassSettings) -> Unit {
    override fun invoke(settings: ClassSettings) {
        // Enrollment classes use displaysEnrollmentClassInClassCalendar, while false or still-null
        // enrollment uses displaysClassInClassCalendar. For example, a null isEnrollment with
        // displaysClassInClassCalendar true gives true.
        isMobileBookingEnabled.set(
            (isEnrollment.get() == true && settings.displaysEnrollmentClassInClassCalendar)
                    || isEnrollment.get() != true && settings.displaysClassInClassCalendar
        )
        // A null enrollment value counts as false here as well.
        isFitmetrix.set(isEnrollment.get() == true)
        thisApply.value =
            ClassDetailViewModel.messageTextFor(isMobileBookingEnabled, classEntity, viewModel, isFitmetrix)
    }
}
