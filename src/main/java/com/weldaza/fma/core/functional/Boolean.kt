package com.weldaza.fma.core.functional

/**
 * Returns `true` if the Boolean? value is true, `false` otherwise.
 */
val Boolean?.isTrue: Boolean
    get() = this == true

/**
 * Returns the Boolean? value, `false` when it is null.
 */
fun Boolean?.orFalse(): Boolean = this ?: false
