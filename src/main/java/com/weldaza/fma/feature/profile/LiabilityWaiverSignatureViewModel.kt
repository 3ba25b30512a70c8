package com.weldaza.fma.feature.profile

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.model.LiabilityWaiverEntity
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.StoreOrUploadPendingLiabilityWaiverSignature
import kotlinx.coroutines.launch

/**
 * The selected studio's liability waiver to read (the location's name and the waiver's text) and the user's signature
 * of it, uploaded (or kept until the user is a client of the studio); [signed] gives the outcome.
 */
class LiabilityWaiverSignatureViewModel(
    private val getSelectedLocation: GetSelectedLocation,
    private val getLiabilityWaiver: GetLiabilityWaiver,
    private val storeOrUploadPendingLiabilityWaiverSignature: StoreOrUploadPendingLiabilityWaiverSignature,
) : ViewModel() {

    /**
     * Fetched when first observed; once the emit completes, observing again does not fetch again.
     */
    val locationName: LiveData<Result2<String>> = liveData {
        emit(SuspendComposeResult { getSelectedLocation.fetchSelectedLocation().locationName })
    }

    val liabilityWaiver: LiveData<Result2<LiabilityWaiverEntity>> = liveData {
        // The dialog shows a generic error for an ErrorResult and disables signing.
        emit(SuspendComposeResult { getLiabilityWaiver() })
    }

    private val _signed = MutableLiveData<Result2<Unit>>()
    val signed: LiveData<Result2<Unit>> = _signed

    /**
     * Each call sends its own signature, and the last outcome to arrive is the one [signed] holds.
     */
    fun sign(signature: Bitmap) {
        viewModelScope.launch {
            // The value is set on the main thread, where viewModelScope runs.
            _signed.value = storeOrUploadPendingLiabilityWaiverSignature(signature)
        }
    }
}
