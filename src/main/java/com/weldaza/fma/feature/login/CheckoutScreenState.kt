/*
 * Exposes the owner's global settings as a single-value LiveData of Result2, fetched once through
 * GetWapGlobalSettings.fetch.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.model.GlobalSettingsEntity
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import kotlinx.coroutines.CancellationException

/** The create-account landing's state: the owner's global settings, which hide third-party sign-ups. */
class CheckoutScreenState(
    private val getWapGlobalSettings: GetWapGlobalSettings,
) : ViewModel() {

    /**
     * Each call builds a new LiveData whose block runs when it first gets an active observer, so
     * two calls fetch twice. Cancellation is rethrown, and any other exception becomes a failure
     * value.
     */
    fun globalSettings(): LiveData<Result2<GlobalSettingsEntity>> = liveData {
        emit(
            try {
                Result2.success(getWapGlobalSettings.fetch())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result2.failure(e)
            }
        )
    }
}
