/*
 * Loads the account's related users from the repository, but only when a consumer identity exists.
 * The same lookup can be awaited directly or collected as a flow.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.DataSource
import app.repository.UserIdentityRepository
import app.model.UseCase

class GetRelatedUserIdentityInfo(
    private val relatedUserIdentityInfoRepository: UserIdentityRepository,
    private val getHasConsumerIdentity: GetHasConsumerIdentity
) : UseCase<DataSource?, List<ProfileUser.RelatedUser>> {

    override suspend operator fun invoke(param: DataSource?): List<ProfileUser.RelatedUser> {
        // without a consumer identity there are no related users
        if (getHasConsumerIdentity().not()) {
            return emptyList()
        }
        return relatedUserIdentityInfoRepository.getUserIdentities(param)
    }

    fun asFlow(param: DataSource? = null): Flow<List<ProfileUser.RelatedUser>> = flow {
        // Emits exactly one list and then completes; each new collector runs the identity check
        // and the repository call again.
        emit(invoke(param))
    }
}
