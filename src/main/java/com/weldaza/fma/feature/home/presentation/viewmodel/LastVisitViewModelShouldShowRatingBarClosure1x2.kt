/*
 * Handles each emitted LastVisitModel by recording whether it carries a review, then recomputing
 * the rating-bar mediator from that flag and isReviewSettingEnabled.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.feature.home.presentation.LastVisitModel
import java.util.concurrent.atomic.AtomicReference

internal class LastVisitViewModelShouldShowRatingBarClosure1x2(
    private val hasReviewedBefore: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isReviewSettingEnabled: AtomicReference<Boolean?>
) : (LastVisitModel) -> Unit {
    override fun invoke(model: LastVisitModel) {
        // Any non-null review counts as reviewed before, whatever its content.
        hasReviewedBefore.set(model.review != null)
        thisApply.value = LastVisitViewModel.isRatingBarShown(isReviewSettingEnabled, hasReviewedBefore)
    }
}
