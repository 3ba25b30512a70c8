/*
 * Holds one page of results of type T together with the overall result count.
 */
package app.model

data class PageEntity<T>(
    private val totalResultCount: Int,
    val results: List<T>
)
