/*
 * Reports whether the connectivity repository says the device is connected; the Unit parameter is
 * never read.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.repository.ConnectivityRepository
import app.model.UseCase

class LocationAvailabilityInteractor(
    private val coreLocationRepository: ConnectivityRepository
) : UseCase<Unit, Boolean> {

    override suspend fun invoke(param: Unit?): Boolean {
        return coreLocationRepository.isConnected()
    }
}
