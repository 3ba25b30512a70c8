package similarity

/**
 * Scores a search term against a typed [query] with [matcher]: the better of the whole term and its start as long
 * as the query, so a text still being typed matches the terms it begins.
 */
class QueryMatcher(
    private val matcher: SimilarityMatcher<Double>,
    private val query: String,
) {
    /**
     * For query "yog" and term "yoga", the second score compares "yog" with "yog".
     */
    fun match(term: String): Double = maxOf(
        matcher.similarity(query, term),
        matcher.similarity(query, term.take(query.length)),
    )
}
