/*
 * Builds a name-sorted category query for the currently selected gym and re-emits everything the
 * GetCategories flow produces.
 */
package com.weldaza.fma.feature.buy.domain.interactor

import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.model.FlowInvoker
import app.model.SettingsTarget
import params.CategoriesParam
import query.ServiceCategoryQuery

class GetCategoriesWithContracts(
    private val getSelectedGymId: GetSelectedGymId,
    private val getCategories: GetCategories
) : FlowInvoker<CategoriesParam, List<SettingsTarget>> {

    override operator fun invoke(param: CategoriesParam?): Flow<List<SettingsTarget>> = flow {
        // This runs inside the flow builder, so the gym is looked up on each collection, not at
        // invoke.
        val gymId = getSelectedGymId().toLong()
        // A null param means no contracts, so the repository gets a null data source.
        val query = ServiceCategoryQuery(
            gymId = gymId,
            includeContracts = param?.includeContracts ?: false,
            sortBy = mapOf(ServiceCategorySortOrderEntity.NAME to true)
        )

        emitAll(getCategories(query))
    }
}
