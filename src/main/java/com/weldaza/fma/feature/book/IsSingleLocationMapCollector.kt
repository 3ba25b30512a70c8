/*
 * Maps each upstream value to its LocationStatus single-location flag and forwards it downstream.
 */
package com.weldaza.fma.feature.book

import kotlinx.coroutines.flow.FlowCollector
import v4.LocationStatus

class IsSingleLocationMapCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values that are not LocationStatus fail this cast.
        collector.emit((value as LocationStatus).isSingleLocation)
    }
}
