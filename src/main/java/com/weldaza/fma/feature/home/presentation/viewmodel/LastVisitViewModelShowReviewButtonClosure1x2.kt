/*
 * Derives whether the last visit can be reviewed, stores that in shared state, and recomputes the
 * review-button mediator together with isReviewSettingEnabled.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.feature.home.presentation.LastVisitModel
import com.weldaza.fma.feature.home.presentation.VisitType
import java.util.concurrent.atomic.AtomicReference

internal class LastVisitViewModelShowReviewButtonClosure1x2(
    private val isVisitReviewable: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isReviewSettingEnabled: AtomicReference<Boolean?>
) : (LastVisitModel) -> Unit {
    override fun invoke(model: LastVisitModel) {
        // Reviewable if a review exists, for any class visit, or for an appointment with a nonzero
        // id; an appointment with appointmentId 0 and no review gives false.
        val isReviewable = (model.review != null) ||
                model.visitType == VisitType.CLASS ||
                (model.visitType == VisitType.APPOINTMENT && model.appointmentId != 0L)
        isVisitReviewable.set(isReviewable)
        thisApply.value = LastVisitViewModel.isReviewButtonShown(isReviewSettingEnabled, isVisitReviewable)
    }
}
