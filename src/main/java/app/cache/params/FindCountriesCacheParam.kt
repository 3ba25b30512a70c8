/*
 * Holds only a sort order, empty by default, so instances built with no arguments compare equal.
 */
package app.cache.params

import kotlin.Pair

data class FindCountriesCacheParam(val sortOrder: List<Pair<String, Boolean>> = emptyList())
