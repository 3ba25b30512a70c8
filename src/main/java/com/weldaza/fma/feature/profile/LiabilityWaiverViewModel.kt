/*
 * Exposes the liability waiver as LiveData: when first observed, the builder calls the interactor
 * and emits its result wrapped in Result2.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import app.model.LiabilityWaiverEntity

class LiabilityWaiverViewModel(getLiabilityWaiver: GetLiabilityWaiver) : ViewModel() {

    val liabilityWaiver: LiveData<Result2<LiabilityWaiverEntity>> = liveData {
        try {
            emit(
                Result2.success(
                    getLiabilityWaiver()
                )
            )
        } catch (e: Throwable) {
            // Errors from the interactor reach observers as a failure value instead of escaping
            // the builder.
            emit(Result2.failure(e))
        }
    }
}
