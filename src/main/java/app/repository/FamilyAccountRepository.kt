/*
 * Returns a nullable UserBusinessLink for an identity user and a site id, with a nullable
 * DataSource.
 */
package app.repository

import app.model.StringId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink

interface FamilyAccountRepository {
    suspend fun getFamilyAccount(
        userId: IdentityUserId,
        siteId: StringId,
        source: DataSource?
    ): UserBusinessLink?
}
