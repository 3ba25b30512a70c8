package com.weldaza.fma.feature.home.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** The home card of the location's "What's hot" promo groups; a tap on one opens its promos. */
class WhatsHotViewModel(
    application: Application,
    private val getWapGlobalSettings: GetWapGlobalSettings,
) : AndroidViewModel(application) {

    val promoGroups = MutableLiveData<List<PromoGroup2>>()

    private val selectedGroup = SingleLiveEvent<WapPromoGroupEntity>()

    /** The card's heading: the owner's `whats_hot_label`, or "Updates" by default. */
    val title: LiveData<String> = getWapGlobalSettings()
        .map { settings ->
            when (val label = settings.whatsHotLabel) {
                // This is the default heading. A failing settings stream also ends on this string,
                // through the catch below, so the card always gets a title.
                WhatsHotLabel.Updates -> application.getString(R.string.whats_hot_updates)
                is WhatsHotLabel.Custom -> label.title
            }
        }
        .catch { emit(application.getString(R.string.whats_hot_updates)) }
        .asLiveData()

    /** A thumbnail for each promo group, in the groups' order; a tap on one selects its group. */
    val thumbnails: LiveData<List<WhatsHotThumbnailViewModel>> = promoGroups.map { groups ->
        groups.mapIndexed { index, group ->
            WhatsHotThumbnailViewModel(group) {
                // The index is the group's position in the list last set, so if the same group
                // comes back in another order it is reported with a different index.
                selectedGroup.postValue(WapPromoGroupEntity(group.id, group.title, index))
            }
        }
    }

    /**
     * postValue lets any thread set the groups. Several posts made before the main thread runs
     * collapse into one, so observers see only the last list.
     */
    fun setPromoGroups(groups: List<PromoGroup2>) {
        promoGroups.postValue(groups)
    }

    fun selectedPromoGroup(): LiveData<WapPromoGroupEntity> = selectedGroup
}
