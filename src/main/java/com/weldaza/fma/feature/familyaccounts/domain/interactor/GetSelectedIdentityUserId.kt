/*
 * Resolves the active identity user id. It uses the selected related user's id when one is set and
 * falls back to the primary user's id otherwise. The flow variant re-evaluates whenever either
 * source changes. The plain and suspend variants read each source once.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import app.model.UseCase

class GetSelectedIdentityUserId(
    private val getSelectedRelatedUserIdentityInfo: ObserveRelatedUserIdentityInfo,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
) : UseCase<Unit, IdentityUserId?> {

    /**
     * combine emits only after both inner flows have produced a value. distinctUntilChanged then
     * drops repeats. For example, with no related user and primary id P, a second emission of P
     * from the primary source is suppressed.
     */
    fun asFlow(): Flow<IdentityUserId?> = combine(
        getSelectedRelatedUserIdentityInfo
            .observeIdentityInfo()
            .mapLatest { relatedUser -> relatedUser?.id },
        getPrimaryUserIdentityInfo.asFlow().mapLatest { primaryUser -> primaryUser?.id }
    ) { selectedRelatedUserIdentityInfo: IdentityUserId?,
        primaryUserIdentityInfo: IdentityUserId? ->
        selectedRelatedUserIdentityInfo to primaryUserIdentityInfo
    }.map { (selectedRelatedUserIdentityInfo, primaryUserIdentityInfo) ->
        // a selected related user takes precedence over the primary user
        selectedRelatedUserIdentityInfo ?: primaryUserIdentityInfo
    }.distinctUntilChanged()

    /**
     * A non-suspending read with the same precedence rule as invoke, for callers outside a
     * coroutine.
     */
    fun getSelectedIdentityUserId(): IdentityUserId? =
        getSelectedRelatedUserIdentityInfo()?.id
            ?: getPrimaryUserIdentityInfo()?.id

    /**
     * The param is ignored; the result depends only on the two identity sources.
     */
    override suspend fun invoke(param: Unit?): IdentityUserId? =
        getSelectedRelatedUserIdentityInfo()?.id
            ?: getPrimaryUserIdentityInfo()?.id

}
