package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import app.model.ClassEntity
import settings.ClassSettings
import settings.WaitlistState

internal class ClassDetailViewModelMessageClosure1x2(
    private val isMobileBookingEnabled: AtomicReference<Boolean?>,
    private val isEnrollment: AtomicReference<Boolean?>,
    private val isFitmetrix: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Int>,
    private val classEntity: AtomicReference<ClassEntity?>,
    private val viewModel: ClassDetailViewModel
) : (ClassSettings) -> Unit {
    override fun invoke(settings: ClassSettings) {
        isMobileBookingEnabled.set(
            (isEnrollment.get() == true && settings.isEnrollmentBookable)
                    || isEnrollment.get() != true && settings.isMobileBookable
        )
        isFitmetrix.set(settings.waitlistState is WaitlistState.Fitmetrix)
        thisApply.value =
            buildMessage(
                isMobileBookingEnabled = isMobileBookingEnabled,
                classEntity = classEntity,
                viewModel = viewModel,
                isFitmetrix = isFitmetrix
            )
    }
}
