package com.weldaza.fma.feature.location.domain.interactor

import app.model.WapLocationInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The info (settings included) of the studio location the member chose. */
class GetSelectedGymInfo(
    private val getSelectedGymId: GetSelectedGymId,
    private val getGymInfo: GetGymInfo
) {
    /**
     * The id is read once, when invoke runs. Choosing another location later does not change this
     * flow.
     */
    operator fun invoke(): Flow<WapLocationInfoEntity> = getGymInfo(flowOf(getSelectedGymId().toLong()))

    suspend fun fetchSelectedGymInfo(): WapLocationInfoEntity = getGymInfo.loadGymInfo(getSelectedGymId().toLong())
}
