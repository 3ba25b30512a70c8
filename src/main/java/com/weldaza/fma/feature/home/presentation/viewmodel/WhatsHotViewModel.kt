package com.weldaza.fma.feature.home.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings

/** The home card of the location's "What's hot" promo groups; a tap on one opens its promos. */
class WhatsHotViewModel(
    application: Application,
    private val getWapGlobalSettings: GetWapGlobalSettings,
) : AndroidViewModel(application) {

    val promoGroups = MutableLiveData<List<PromoGroup2>>()

    private val selectedGroup = SingleLiveEvent<WapPromoGroupEntity>()

    fun setPromoGroups(groups: List<PromoGroup2>) {
        promoGroups.postValue(groups)
    }

    fun selectedPromoGroup(): LiveData<WapPromoGroupEntity> = selectedGroup
}
