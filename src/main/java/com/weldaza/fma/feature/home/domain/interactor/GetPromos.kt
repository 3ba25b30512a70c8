/*
 * Fetches one group's promos for the currently selected gym from PromoRepository and returns them
 * ordered by their number.
 */
package com.weldaza.fma.feature.home.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.model.Promo
import params.PromoParams
import app.repository.PromoRepository
import app.model.UseCase

class GetPromos(private val getSelectedGymId: GetSelectedGymId, private val promoRepository: PromoRepository): UseCase<PromoParams?, List<Promo>> {
    override suspend fun invoke(param: PromoParams?): List<Promo> {
        // A null param fails with IllegalArgumentException before any repository call.
        param ?: throw IllegalArgumentException("Missing param")
        return promoRepository
            .getPromos(param.groupId, getSelectedGymId().toString()).sortedBy {
                it.number
            }
    }

}
