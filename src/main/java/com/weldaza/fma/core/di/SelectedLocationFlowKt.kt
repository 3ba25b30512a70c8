@file:JvmName("SelectedLocationFlowKt")

package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.VirtualWellnessStudioSelectionServiceImpl
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import studioselection.SelectedLocationFlow

/** The studio the video tab shows: the selected location's, or the one its settings name. */
internal fun createSelectedLocationFlow(
    getSelectedLocation: GetSelectedLocation,
    getWapGlobalSettings: GetWapGlobalSettings
): SelectedLocationFlow = VirtualWellnessStudioSelectionServiceImpl(getSelectedLocation, getWapGlobalSettings)
