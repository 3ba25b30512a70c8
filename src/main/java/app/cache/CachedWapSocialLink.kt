package app.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Column "id" holds the gym id; Room generates "link_id" when inserting with id 0.
 */
@Entity(tableName = "wap_location_info_links")
data class CachedWapSocialLink(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "link_id") val id: Int,
    @ColumnInfo(name = "id") val gymId: Int,
    @ColumnInfo(name = "label") val label: String,
    @ColumnInfo(name = "url") val url: String,
){
    companion object
}
