package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.WapLocationSettingsEntity
import com.google.gson.Gson
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.domain.EnrollmentSchedule
import com.weldaza.fma.feature.book.presentation.PurchaseState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetEnrollmentSchedule
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.model.ClassSchedule
import kotlinx.coroutines.launch

/**
 * The point of sale of the services screen and checkout: the location's settings (what its store shows), the
 * catalog entries as purchase rows, and the sessions of an enrollment being paid for.
 */
class POSViewModel(
    private val getEnrollmentSchedule: GetEnrollmentSchedule,
    private val getGymSettings: GetGymSettings,
    private val gson: Gson,
) : ViewModel() {

    /** A video-on-demand pricing option that the location doesn't sell in the app. */
    class VODBlocked : Exception()

    /** A livestream pricing option that the location doesn't sell in the app. */
    class LivestreamBlocked : Exception()

    /**
     * This stays null until loadSettings finishes, and it is null again after a failed fetch.
     */
    var currentSettings: WapLocationSettingsEntity? = null
        private set

    /** Loads the selected location's settings, then calls [onLoaded]. */
    fun loadSettings(onLoaded: () -> Unit) {
        viewModelScope.launch {
            // A failed fetch leaves null instead of throwing, and onLoaded still runs either way,
            // so callers must cope with missing settings.
            currentSettings = runCatching { getGymSettings.fetchSettings() }.getOrNull()
            onLoaded()
        }
    }

    /** The catalog entries as rows one can buy. */
    fun toPurchaseStates(items: List<CatalogItemOrPackageContainer>): List<PurchaseState> =
        items.map { PurchaseState.PurchaseItem(it) }

    /** The sessions of the enrollment [classSchedule], handed to [onLoaded]; a failure's message to [onError]. */
    fun getEnrollmentSchedules(
        classSchedule: ClassSchedule,
        onLoaded: (List<EnrollmentSchedule>) -> Unit,
        onError: (String) -> Unit,
    ) {
        viewModelScope.launch {
            // The schedule id is sent as text. A failure without a message reaches onError as an
            // empty string, never null.
            runCatching { getEnrollmentSchedule(classSchedule.id.toString()) }
                .onSuccess(onLoaded)
                .onFailure { onError(it.message.orEmpty()) }
        }
    }
}
