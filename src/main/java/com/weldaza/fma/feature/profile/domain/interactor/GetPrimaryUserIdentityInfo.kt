/*
 * Maps the identity token payload to the primary profile user, either once on demand or as a
 * stream of changes.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.mapper2.toProfileUser
import app.model.Transformer
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetPrimaryUserIdentityInfo(
    private val getIdentityTokenPayload: GetIdentityTokenPayload
) : Transformer<Unit, ProfileUser.PrimaryUser?> {

    /**
     * Null payloads map to null, and distinctUntilChanged drops consecutive equal users so
     * collectors see only changes.
     */
    fun asFlow(): Flow<ProfileUser.PrimaryUser?> {
        return getIdentityTokenPayload.asFlow().map { it?.toProfileUser() }.distinctUntilChanged()
    }

    override operator fun invoke(param: Unit?): ProfileUser.PrimaryUser? {
        return getIdentityTokenPayload().toProfileUser()
    }
}
