/*
 * Streams a nullable AppLink for an owner id from a required DataSource.
 */
package app.repository

import app.model.AppLink
import kotlinx.coroutines.flow.Flow

interface OwnerDataRepository {
    fun getOwnerData(
        ownerId: Int,
        source: DataSource
    ): Flow<AppLink?>
}
