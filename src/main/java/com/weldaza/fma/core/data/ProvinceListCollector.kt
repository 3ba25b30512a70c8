/*
 * Hands each Province2 list straight to the wrapped collector, with no mapping or filtering.
 */
package com.weldaza.fma.core.data

import kotlinx.coroutines.flow.FlowCollector
import app.model.Province2

internal class ProvinceListCollector(
    private val collector: FlowCollector<List<Province2>>
) : FlowCollector<List<Province2>> {
    override suspend fun emit(value: List<Province2>) =
        collector.emit(value)
}
