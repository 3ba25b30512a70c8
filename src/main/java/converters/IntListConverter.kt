/*
 * Room converters that store an Int list as comma-separated text, e.g. [1, 2] as "1,2".
 */
package converters

import androidx.room.TypeConverter

class IntListConverter {

    @TypeConverter
    fun stringToIntList(value: String?): List<Int> = value
        ?.takeIf { it.isNotEmpty() }
        ?.split(",")
        ?.map { it.toInt() }
        .orEmpty()

    @TypeConverter
    fun intListToString(value: List<Int>): String {
        return value.joinToString(",")
    }

}
