/*
 * Streams PassEntity lists for a PassesRequest, imported as FindPassesQuery, with a nullable
 * DataSource.
 */
package app.repository

import app.model.PassEntity
import query.PassesRequest as FindPassesQuery
import kotlinx.coroutines.flow.Flow

interface PassRepository {
    fun findPasses(
        findPassesParam: FindPassesQuery,
        source: DataSource?
    ): Flow<List<PassEntity>>
}
