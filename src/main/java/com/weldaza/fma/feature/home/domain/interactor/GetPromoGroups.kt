/*
 * Returns the selected gym's promo groups ordered by sortOrder, ignoring the parameter.
 */
package com.weldaza.fma.feature.home.domain.interactor

import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import app.model.UseCase

class GetPromoGroups(private val getSelectedGymInfo: GetSelectedGymInfo) : UseCase<Unit, List<WapPromoGroupEntity>> {

    override suspend operator fun invoke(param: Unit?): List<WapPromoGroupEntity> {
        val selectedGym = getSelectedGymInfo.fetchSelectedGymInfo()
        // sortedBy is stable, so groups with equal sortOrder keep their original order.
        return selectedGym.promos.sortedBy { it.sortOrder }
    }

}
