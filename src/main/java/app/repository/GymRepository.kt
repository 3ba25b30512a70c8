/*
 * Streams VisitEntity2 lists for a gym and identity user from a required DataSource, and clears
 * gyms without suspending.
 */
package app.repository

import app.model.VisitEntity2
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow

interface GymRepository {
    fun getGyms(
        gymId: Long,
        userId: IdentityUserId,
        source: DataSource
    ): Flow<List<VisitEntity2>>

    fun clearGyms()
}
