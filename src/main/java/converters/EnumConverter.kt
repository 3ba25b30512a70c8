/*
 * Base Room converter that stores an enum by name and rebuilds it through the supplied fromName
 * lambda.
 */
package converters

import androidx.room.TypeConverter

abstract class EnumConverter<T : Enum<T>>(
    private val fromName: (String) -> T,
) {
    @TypeConverter
    open fun enumToString(value: T): String {
        return value.name
    }

    @TypeConverter
    open fun stringToEnum(value: String?): T? {
        return value?.let { fromName(it) }
    }
}
