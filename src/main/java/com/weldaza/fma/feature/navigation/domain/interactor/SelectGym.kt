package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import state.InitState

/** Makes the studio location [gymId] the chosen one and loads its settings. */
class SelectGym(
    private val initializeApplicationData: InitializeApplicationData,
) {
    /**
     * Only wraps gymId in SelectLocation params; the loading is done by InitializeApplicationData.
     */
    suspend operator fun invoke(gymId: Long): InitState =
        initializeApplicationData(InitializeApplicationData.Params.SelectLocation(gymId))
}
