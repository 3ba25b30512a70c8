/*
 * Passes each country list unchanged and in order to the wrapped collector.
 */
package com.weldaza.fma.core.data

import kotlinx.coroutines.flow.FlowCollector
import app.model.Country

internal class CountryListCollector(
    private val collector: FlowCollector<List<Country>>
) : FlowCollector<List<Country>> {
    override suspend fun emit(value: List<Country>) =
        collector.emit(value)
}
