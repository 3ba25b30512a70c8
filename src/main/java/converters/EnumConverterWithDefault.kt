/*
 * Extends the name-based enum converter so that null or rejected names read back as a fallback
 * value instead of failing.
 */
package converters

import androidx.room.TypeConverter

abstract class EnumConverterWithDefault<T : Enum<T>>(
    @Suppress("CanBeParameter") private val default: T,
    fromName: (String) -> T,
) : EnumConverter<T>(fromName) {

    @TypeConverter
    override fun stringToEnum(value: String?): T? {
        return try {
            super.stringToEnum(value) ?: getDefaultValue()
        } catch (e: IllegalArgumentException) {
            getDefaultValue()
        }
    }

    protected open fun getDefaultValue(): T? = default
}
