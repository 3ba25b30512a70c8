package com.weldaza.fma.core.functional

import java.math.BigDecimal

/**
 * Checks if the BigDecimal is negative (less than zero).
 *
 * @return `true` if the BigDecimal is less than zero, `false` otherwise.
 */
val BigDecimal.isNegative: Boolean
    get() = this < BigDecimal.ZERO

/**
 * Checks if this BigDecimal is equal to zero.
 */
val BigDecimal.isZero: Boolean
    get() = compareTo(BigDecimal.ZERO) == 0
