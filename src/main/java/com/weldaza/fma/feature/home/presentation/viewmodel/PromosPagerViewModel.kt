package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.feature.home.domain.interactor.GetPromos
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import kotlinx.coroutines.launch
import params.PromoParams

/**
 * The promo stories: the selected studio's "What's hot" promo groups in their order, each with its promos (groups
 * without promos left out), and the page of the group they were opened on.
 */
class PromosPagerViewModel(
    private val getPromos: GetPromos,
    private val getSelectedGymInfo: GetSelectedGymInfo,
) : ViewModel() {

    private val _promoGroups = MutableLiveData<List<PromoGroup2>>()
    val promoGroups: LiveData<List<PromoGroup2>> = _promoGroups

    var initialPage: Int = 0
        private set

    fun load(openedGroup: WapPromoGroupEntity) {
        viewModelScope.launch {
            val groups = runCatching {
                // Groups are sorted first, then one promo request per group runs in sequence; any
                // failure drops all groups and posts an empty list.
                getSelectedGymInfo.fetchSelectedGymInfo().promos.sortedBy { it.sortOrder }
                    .map { PromoGroup2(it.id, it.name, getPromos(PromoParams(it.id.toString()))) }
                    .filter { it.promos.isNotEmpty() }
            }.getOrDefault(emptyList())
            // An opened group not in the list, or an empty list, falls back to page 0; set before
            // posting so observers read the matching page.
            initialPage = groups.indexOfFirst { it.id == openedGroup.id }.coerceAtLeast(0)
            _promoGroups.postValue(groups)
        }
    }
}
