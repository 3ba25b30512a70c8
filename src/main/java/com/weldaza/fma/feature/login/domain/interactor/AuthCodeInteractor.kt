package com.weldaza.fma.feature.login.domain.interactor

import app.model.Country
import app.model.FindCountriesRequest
import app.model.FlowInvoker
import app.repository.GeoRepository
import com.weldaza.fma.core.domain.CountriesSortOrderEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import params.CountriesParams

/** The countries a member can pick on the account forms, by name (the stored list, else the gateway's). */
class AuthCodeInteractor(
    private val geoRepository: GeoRepository,
) : FlowInvoker<CountriesParams, List<Country>> {
    /**
     * The parameter is ignored and may be null. The flow emits one list and completes, or throws
     * whatever the repository throws.
     */
    override fun invoke(param: CountriesParams?): Flow<List<Country>> = flow {
        emit(geoRepository.getCountriesSuspend(FindCountriesRequest(listOf(CountriesSortOrderEntity.NAME to true))))
    }
}
