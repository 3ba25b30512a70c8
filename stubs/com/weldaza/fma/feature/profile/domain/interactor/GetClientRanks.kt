// Stand-in for the maker's FitMetrix library's client-ranks interactor (its visits with their performance), which can't be had: it finds none.
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetClientRanksParam
import app.model.UseCase
import com.weldaza.fma.model.Visit

class GetClientRanks : UseCase<GetClientRanksParam, List<Visit>> {
    override suspend fun invoke(param: GetClientRanksParam?): List<Visit> = emptyList()
}
