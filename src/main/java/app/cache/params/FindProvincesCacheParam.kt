/*
 * Combines a country with a sort order; equality also depends on how CachedCountry defines its own
 * equals.
 */
package app.cache.params

import com.weldaza.fma.core.data.cache.entities.CachedCountry
import kotlin.Pair

data class FindProvincesCacheParam(
    val country: CachedCountry,
    val sortOrder: List<Pair<String, Boolean>>
)
