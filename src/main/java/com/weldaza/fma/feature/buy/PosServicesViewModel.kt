package com.weldaza.fma.feature.buy

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import clientprofile.ProfileCheckResult
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import posservices.PosServicesAction
import com.weldaza.fma.core.functional.SingleLiveEvent2

/**
 * The POS services screen's purchases: a picked pricing option goes to its checkout once the selected user has what
 * the studio requires (a client profile there with the liability waiver agreed, and a card on file for a contract);
 * otherwise the screen is told what is missing. [refresh] tries the last pick again, after the user completed it.
 */
class PosServicesViewModel(
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo
) : ViewModel() {

    private val _actions = SingleLiveEvent2<PosServicesAction>()
    val actions: LiveData<PosServicesAction> = _actions

    private var pendingItem: CatalogItemOrPackageContainer? = null

    fun purchase(item: CatalogItemOrPackageContainer) {
        // Kept after the attempt so that [refresh] can repeat it once the user has supplied what
        // was missing.
        pendingItem = item
        viewModelScope.launch {
            _actions.postValue(
                try {
                    actionFor(item)
                } catch (exception: CancellationException) {
                    // Rethrown so that a cancelled check posts nothing rather than ErrorOccurred.
                    throw exception
                } catch (exception: Exception) {
                    PosServicesAction.ErrorOccurred
                }
            )
        }
    }

    fun refresh() {
        pendingItem?.let { purchase(it) }
    }

    private suspend fun actionFor(item: CatalogItemOrPackageContainer): PosServicesAction {
        val requiredInfo = getSubscriberClientHasRequiredInfo()
        val catalogPackage = item.`package`
        // Order matters: enrolment, then the required profile, then a card on file for contracts,
        // before any selection. A contract without a card never reaches ContractSelected.
        return when {
            !requiredInfo.isEnrolled && requiredInfo.canCreateProfile ->
                PosServicesAction.AllowCreateProfile(ProfileCheckResult(requiredInfo.relatedUserId?.value, null))
            !requiredInfo.hasRequiredInfo() -> PosServicesAction.ProfileRequired
            catalogPackage != null && catalogPackage.isContract() && !requiredInfo.hasCardOnFile ->
                PosServicesAction.BillingRequired
            catalogPackage != null && catalogPackage.isContract() -> PosServicesAction.ContractSelected(catalogPackage)
            catalogPackage != null -> PosServicesAction.PackageSelected(catalogPackage)
            // An item with neither a package nor an item is an error.
            item.item != null -> PosServicesAction.ServiceSelected(item.item)
            else -> PosServicesAction.ErrorOccurred
        }
    }
}
