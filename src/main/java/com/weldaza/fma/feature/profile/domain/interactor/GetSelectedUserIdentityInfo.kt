package com.weldaza.fma.feature.profile.domain.interactor

import app.model.Transformer
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ObserveRelatedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The user the app acts for: the related (family) user chosen, else the signed-in primary user; null when signed out. */
class GetSelectedUserIdentityInfo(
    private val observeRelatedUserIdentityInfo: ObserveRelatedUserIdentityInfo,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
) : Transformer<Unit, ProfileUser?> {

    /**
     * Emits again when either source changes, so picking or clearing a related user switches the
     * user at once.
     */
    fun observe(): Flow<ProfileUser?> =
        combine(
            observeRelatedUserIdentityInfo.observeIdentityInfo(),
            getPrimaryUserIdentityInfo.asFlow()
        ) { related, primary -> related ?: primary }

    /**
     * Reads the current values without waiting, with the same precedence as observe.
     */
    override fun invoke(param: Unit?): ProfileUser? =
        observeRelatedUserIdentityInfo() ?: getPrimaryUserIdentityInfo()
}
