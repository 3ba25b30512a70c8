/*
 * DAO for the liability waiver agreement state that declares no queries of its own; its operations
 * all come from BaseDao.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import com.weldaza.fma.core.data.cache.entities.CachedLiabilityWaiverAgreementState

@Dao
abstract class IdentityDao : BaseDao<CachedLiabilityWaiverAgreementState>() {
    companion object
}
