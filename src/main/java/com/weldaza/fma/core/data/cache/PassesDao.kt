/*
 * Caches a user's passes in Room, split by user id and active flag. purgeAndStoreUserPasses
 * replaces one such slice in a single transaction, mapping each PassEntity with toAccountEntity
 * before the inherited insertAll; observePasses returns a pageable Flow that re-emits whenever the
 * passes table changes.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.CachedPass
import kotlinx.coroutines.flow.Flow
import app.mapper.toAccountEntity
import app.model.PassEntity

@Dao
abstract class PassesDao : BaseDao<CachedPass>() {

    private val tableName = "passes"

    @Transaction
    open suspend fun purgeAndStoreUserPasses(userId: String, passes: List<PassEntity>, active: Boolean) {
        // Only the user's passes with the same active flag are replaced; the others are kept.
        deleteForUser(userId, active)
        storeUserPasses(userId, passes)
    }

    @RawQuery(observedEntities = [CachedPass::class])
    protected abstract fun observeRawQuery(sql: RawSqlQuery): Flow<List<CachedPass>>

    suspend fun storeUserPasses(userId: String, passes: List<PassEntity>) {
        insertAll(passes.map { it.toAccountEntity(userId) })
    }

    /**
     * The ORDER BY text from orderBy.toSql() is pasted into the SQL, while the four placeholders
     * take user id, active flag, limit and offset in that order; for example, limit 20 with offset
     * 40 gives the third page of 20 rows.
     */
    fun observePasses(
        userId: String,
        isActive: Boolean,
        orderBy: List<Pair<String, Boolean>>,
        limit: Int,
        offset: Int,
    ): Flow<List<CachedPass>> = RawSqlQuery(
        sql = "SELECT * FROM passes " +
                "WHERE user_id = (?) AND is_active = (?) ${orderBy.toSql()} LIMIT (?) OFFSET (?)",
        args = arrayOf(userId, isActive, limit, offset),
    ).run(::observeRawQuery)

    companion object

    @Query("DELETE FROM passes")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM passes WHERE user_id = :userId AND is_active = :active")
    abstract suspend fun deleteForUser(userId: String, active: Boolean)
}
