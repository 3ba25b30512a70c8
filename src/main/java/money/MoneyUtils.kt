package money

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Null counts as zero; halves round up, so 2.345 becomes 2.35.
 */
object MoneyUtils {
    /** An amount of money as stored: [value] rounded to cents. */
    @JvmStatic
    fun toAmount(value: BigDecimal?): Double = (value ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toDouble()
}
