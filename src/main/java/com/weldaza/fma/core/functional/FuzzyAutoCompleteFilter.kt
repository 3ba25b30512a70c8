package com.weldaza.fma.core.functional

import java.util.Locale
import similarity.QueryMatcher
import similarity.SimilarityMatcher

/**
 * A SimilarityFilter implementation that uses fuzzy matching algorithms
 * to provide scored filtering results.
 */
class FuzzyAutoCompleteFilter<T>(
    private val matcher: SimilarityMatcher<Double>,
    private val threshold: Double,
    getOriginalValues: () -> List<AutoCompleteAdapter.AutoCompleteItem<T>>,
    onFilterResults: (List<SimilarityFilter.SimilarityResult<T>>) -> Unit
) : SimilarityFilter<T>(getOriginalValues, onFilterResults) {

    override fun findMatches(constraint: CharSequence): List<SimilarityFilter.SimilarityResult<T>> {
        val query = constraint.toString().uppercase(Locale.getDefault())

        val allResults = getOriginalValues().map { item ->
            val scores = item.searchTerms.associateWith { term ->
                var score = QueryMatcher(matcher, query).match(term)
                // Boost terms that contain the query
                if (term.contains(query)) {
                    // Boost formula is score + 1 - score * 0.5, so 0.4 becomes 1.2 and 1.0 becomes
                    // 1.5; containing terms rank above non-containing ones.
                    score += 1 - score * 0.5
                }
                score
            }
            SimilarityFilter.SimilarityResult(item, scores)
        }

        // First get all matches with high scores
        val containsMatches = allResults.filter { result ->
            result.score >= 0.9
        }

        // When any result scores at least 0.9, the threshold is ignored and only those results are
        // returned.
        return if (containsMatches.isNotEmpty()) {
            containsMatches
        } else {
            // If no high-scoring matches, fall back to the threshold
            allResults.filter { it.score > threshold }
        }
    }
}
