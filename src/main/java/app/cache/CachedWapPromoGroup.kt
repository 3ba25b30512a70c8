/*
 * A Room row for one promo group of a gym. The key is the generated rowId, which is left 0 on
 * insert, so groupId is not the key.
 */
package app.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wap_promo_groups")
data class CachedWapPromoGroup(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "promo_group_row_id") val rowId: Int = 0,
    @ColumnInfo(name = "promo_group_id") val groupId: Long,
    @ColumnInfo(name = "promo_group_name") val name: String,
    @ColumnInfo(name = "promo_group_gym_id") val gymId: Int,
    @ColumnInfo(name = "promo_group_sort_order") val sortOrder: Int,
) {
    companion object
}
