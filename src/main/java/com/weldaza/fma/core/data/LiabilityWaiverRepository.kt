package com.weldaza.fma.core.data

import androidx.compose.runtime.internal.StabilityInferred
import api.UsersRestApi
import repository.LiabilityWaiverAgreementRepository
import com.weldaza.fma.core.data.cache.IdentityDao

@StabilityInferred(parameters = 0)
class LiabilityWaiverRepository(
    private val usersRestApi: UsersRestApi,
    private val liabilityWaiverAgreementStateDao: IdentityDao
) : LiabilityWaiverAgreementRepository {
}
