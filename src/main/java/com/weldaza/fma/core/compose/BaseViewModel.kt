package com.weldaza.fma.core.compose

import androidx.compose.runtime.mutableIntStateOf

/**
 * State holder of a composable: [notifyChanged] makes the composables that read it draw again.
 */
open class BaseViewModel {
    private val changes = mutableIntStateOf(0)

    /**
     * The count's value means nothing. Only the fact that it changes matters.
     */
    fun notifyChanged() {
        changes.intValue++
    }
}
