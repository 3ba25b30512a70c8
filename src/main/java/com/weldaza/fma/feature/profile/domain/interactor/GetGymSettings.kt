/*
 * Exposes the selected gym's location settings, either once through a suspending fetch or as a
 * flow that maps each emitted gym info to its settings.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.model.FlowInvoker
import app.model.WapLocationSettingsEntity

class GetGymSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo
) : FlowInvoker<Unit, WapLocationSettingsEntity> {

    suspend fun fetchSettings(): WapLocationSettingsEntity = getSelectedGymInfo.fetchSelectedGymInfo().settings

    override fun invoke(param: Unit?): Flow<WapLocationSettingsEntity> = getSelectedGymInfo()
        .map { it.settings }
}
