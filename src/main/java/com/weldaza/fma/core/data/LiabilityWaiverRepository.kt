/*
 * Implements LiabilityWaiverAgreementRepository over a UserProfileApi client and an IdentityDao,
 * both taken as constructor properties; the class body declares no members of its own.
 */
package com.weldaza.fma.core.data

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.data.remote.service.UserProfileApi as UsersRestApi
import app.repository.LiabilityWaiverAgreementRepository
import com.weldaza.fma.core.data.cache.IdentityDao

@StabilityInferred(parameters = 0)
class LiabilityWaiverRepository(
    private val usersRestApi: UsersRestApi,
    private val liabilityWaiverAgreementStateDao: IdentityDao
) : LiabilityWaiverAgreementRepository {
}
