package com.weldaza.fma.feature.buy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.SettingsTarget
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import params.CategoriesParam

/** The pricing categories of the chosen studio, as the buy tab lists them under the studio's autopay heading. */
data class BuyCategories(
    val items: List<SettingsTarget>,
    val autopayLabel: AutopaysLabel,
)

/**
 * The buy tab: the chosen studio's pricing categories with its contracts (the autopay entry placed first or last as
 * the studio's settings say), whether they are loading, and the error of the last load.
 */
class BuyViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getLocationMode: GetLocationMode,
    private val getCategoriesWithContracts: GetCategoriesWithContracts,
    private val getGymSettings: GetGymSettings,
) : ViewModel() {
    private val categoriesData = MutableLiveData<BuyCategories>()
    private val loadingData = MutableLiveData<Boolean>()
    private val errorData = MutableLiveData<Throwable?>()
    private var loadJob: Job? = null

    val categories: LiveData<BuyCategories> get() = categoriesData
    val loading: LiveData<Boolean> get() = loadingData
    val errorState: LiveData<Throwable?> get() = errorData

    fun isLoggedIn(): Boolean = getUserLoginStatus.isAuthenticated()

    /** Loads the categories, unless a load is running; [force] starts over even then. */
    fun loadCategories(force: Boolean = false) {
        // A call made while a load runs is ignored; with [force], the running load is cancelled
        // and a new one starts.
        if (loadJob?.isActive == true && !force) return
        loadJob?.cancel()
        loadingData.value = true
        loadJob = viewModelScope.launch {
            try {
                val settings = getGymSettings.fetchSettings()
                // Only the first emission of the flow is read; a flow that ends empty throws,
                // which shows as the error. partition keeps each group's order.
                val (autopays, categories) = getCategoriesWithContracts(CategoriesParam(includeContracts = true))
                    .first()
                    .partition { it is SettingsTarget.AutoPay }
                // For example, [A, autopay, B] gives [autopay, A, B] when autopayFirst is set, and
                // [A, B, autopay] when it is not.
                val items = if (settings.autopayFirst) autopays + categories else categories + autopays
                // Only a successful load clears the error.
                errorData.value = null
                categoriesData.value = BuyCategories(items, settings.autopayLabel)
                loadingData.value = false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorData.value = e
                loadingData.value = false
            }
        }
    }
}
