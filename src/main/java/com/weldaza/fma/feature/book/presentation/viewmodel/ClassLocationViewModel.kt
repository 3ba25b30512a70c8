/*
 * Exposes a location's name to the UI: callers push a LocationEntity, which is posted into a
 * private LiveData and mapped to its locationName for name.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.model.LocationEntity

class ClassLocationViewModel : ViewModel() {

    /////////////////////////////////////////////////////////////////////////////////////////////
    // MARK: - Entity
    /////////////////////////////////////////////////////////////////////////////////////////////
    private val getName = MutableLiveData<LocationEntity>()

    fun setEntityData(entity: LocationEntity) {
        // postValue delivers on the main thread later, so name changes only then, and only the
        // last of several quick posts is seen.
        getName.postValue(entity)
    }

    //region Public Properties - Entity
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private val entityData = getName.map {
        it.locationName
    }

    val name: LiveData<String> = entityData
    //endregion
}
