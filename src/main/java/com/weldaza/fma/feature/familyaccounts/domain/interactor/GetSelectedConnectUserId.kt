/*
 * Reduces the selected connect user profile to its id, either as a flow that follows profile
 * changes or as a single suspend lookup. Both give null when no profile is selected.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.model.CheckoutEvent
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.DataSource
import app.model.UseCase

class GetSelectedConnectUserId(
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile
) : UseCase<DataSource?, CheckoutEvent?> {

    /**
     * Always passes a null data source, while invoke forwards its param to the fetch.
     */
    fun asFlow(): Flow<CheckoutEvent?> =
        getSelectedConnectUserProfile(null).map { fetchConnectUserProfile ->
            fetchConnectUserProfile?.id
        }

    override suspend operator fun invoke(param: DataSource?): CheckoutEvent? {
        val fetchConnectUserProfile = getSelectedConnectUserProfile.fetchConnectUserProfile(param)
        return fetchConnectUserProfile?.id
    }
}
