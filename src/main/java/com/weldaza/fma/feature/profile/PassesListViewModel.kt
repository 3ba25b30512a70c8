/*
 * Each refresh cancels the previous load. Inside one coroutine it reads the buy setting once, then
 * combines the active and inactive pass flows into one list per emission, published as
 * PassesState. The fragment sees this work only through the two LiveData: the list state and the
 * spinner flag.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.params.GetPassesParam
import app.shorturl.ClassUris
import com.weldaza.fma.feature.profile.domain.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.presentation.PassAvailability
import com.weldaza.fma.feature.profile.presentation.PassesState
import com.weldaza.fma.feature.profile.presentation.PassesViewConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The profile's passes: the selected user's active passes, then his inactive ones; a list that fails to load shows
 * as not available (with the Buy action where the studio sells in the app).
 */
class PassesListViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val activePassesUseCase: GetActivePasses,
    private val inactivePassesUseCase: GetInactivePasses,
    private val getGymSettings: GetGymSettings,
    private val classUris: ClassUris,
) : ViewModel() {

    private val refreshing = MutableLiveData(false)
    val refreshingLiveData: LiveData<Boolean> = refreshing

    private val passes = MutableLiveData<PassesState>()
    val passesState: LiveData<PassesState> = passes

    /**
     * Holding the running load lets a later refresh or a sign-out cancel it before it writes
     * outdated values.
     */
    private var loading: Job? = null

    /** Loads the passes again, from the backend when [forceRefresh]; a user who isn't signed in has none. */
    fun refresh(forceRefresh: Boolean = true) {
        if (!getUserLoginStatus.isAuthenticated()) {
            loading?.cancel()
            passes.value = PassesState.Ready(emptyList(), PassesViewConfig(buyEnabled = false))
            refreshing.value = false
            return
        }
        loading?.cancel()
        refreshing.value = true
        loading = viewModelScope.launch {
            val config = try {
                // A failed settings read only turns Buy off; the passes still load.
                PassesViewConfig(buyEnabled = getGymSettings.fetchSettings().enableBuy)
            } catch (e: Exception) {
                PassesViewConfig(buyEnabled = false)
            }
            val param = GetPassesParam(forceRefresh = forceRefresh)
            // combine emits once both flows have emitted, then again whenever either one does,
            // with active entries first. For example, active [A, B] with a failing inactive flow
            // gives [A, B, NotAvailable(false)].
            combine(
                activePassesUseCase(param).orNotAvailable(active = true),
                inactivePassesUseCase(param).orNotAvailable(active = false),
            ) { active, inactive -> active + inactive }
                .catch { passes.value = PassesState.Error(it) }
                .collect {
                    // The spinner stops at the first list; later emissions only replace the list.
                    passes.value = PassesState.Ready(it, config)
                    refreshing.value = false
                }
            // This also clears the spinner when the flows end in an error or end without emitting.
            refreshing.value = false
        }
    }

    /** Where the Buy action leads: the studio's catalog. */
    fun buyUri(): Uri = classUris.accountUri()

    /**
     * A failing flow is replaced by one not-available entry, so one list's error does not empty
     * the other list.
     */
    private fun Flow<List<PassAvailability>>.orNotAvailable(active: Boolean): Flow<List<PassAvailability>> =
        catch { emit(listOf(PassAvailability.NotAvailable(active))) }
}
