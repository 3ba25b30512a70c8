/*
 * Room converters that store BigDecimal as plain, non-exponent text.
 */
package converters

import androidx.room.TypeConverter
import java.math.BigDecimal

class BigDecimalConverter {

    @TypeConverter
    fun bigDecimalToString(value: BigDecimal?): String {
        return value?.toPlainString().orEmpty()
    }

    @TypeConverter
    fun stringToBigDecimal(string: String?): BigDecimal {
        // Null, empty or unparsable text reads back as ZERO, so a stored null returns zero.
        return string?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    }

}
