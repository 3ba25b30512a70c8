/*
 * Returns a cold flow that, each time it is collected, decides whose visits to ask for and from
 * which source, then relays every list the gym repository emits for the selected gym.
 */
package com.weldaza.fma.feature.home.domain.interactor

import app.model.FlowInvoker
import app.model.VisitEntity2
import app.repository.DataSource
import app.repository.GymRepository
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import params.GetHomeModulesParams

/**
 * The home screen's modules for the selected studio location: the signed-in user's own (next and last visits),
 * or the location's general ones when nobody is signed in.
 */
class GetHomeModules(
    private val getSelectedGymId: GetSelectedGymId,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val gymRepository: GymRepository,
) : FlowInvoker<GetHomeModulesParams, List<VisitEntity2>> {

    override fun invoke(param: GetHomeModulesParams?): Flow<List<VisitEntity2>> = flow {
        // An empty id is sent when nobody is signed in, and also when no user is selected.
        val userId = if (getUserLoginStatus.isAuthenticated()) {
            getSelectedUserIdentityInfo()?.id ?: IdentityUserId.empty()
        } else {
            IdentityUserId.empty()
        }
        // A null param or a forceRefresh of false reads the cache; only true goes to the remote
        // source.
        val source = if (param?.forceRefresh == true) DataSource.DataSourceRemote else DataSource.DataSourceCached
        emitAll(gymRepository.getGyms(getSelectedGymId().toLong(), userId, source))
    }
}
