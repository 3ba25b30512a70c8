package com.weldaza.fma.core.functional

import android.widget.Filter

abstract class SimilarityFilter<T>(
    protected val getOriginalValues: () -> List<AutoCompleteAdapter.AutoCompleteItem<T>>,
    private val onFilterResults: (similarityResults: List<SimilarityResult<T>>) -> Unit,
) : Filter() {

    abstract fun findMatches(constraint: CharSequence): List<SimilarityResult<T>>

    /**
     * Builds a list of [SimilarityResult] that includes all the items.
     */
    protected fun buildAllResults(): List<SimilarityResult<T>> {
        return getOriginalValues().map {
            // Every term maps to 0.0, so all items rank equally.
            SimilarityResult(
                item = it,
                matchScores = it.searchTerms.associateWith { 0.0 },
                score = 0.0
            )
        }
    }

    fun findBestMatch(constraint: CharSequence?): SimilarityResult<T>? {
        // This calls performFiltering directly, so matching runs on the caller's thread, and it
        // returns null when nothing matches.
        return (performFiltering(constraint)
            .values as List<SimilarityResult<T>>)
            .maxByOrNull { it.score }
    }

    // Invoked in a worker thread to filter the data according to the constraint.
    override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
        // A null or blank constraint lists every item with score 0.0 rather than none.
        val values: List<SimilarityResult<T>> =
            if (constraint.isNullOrBlank()) {
                buildAllResults()
            } else {
                findMatches(constraint)
            }

        return Filter.FilterResults().apply {
            count = values.size
            this.values = values
        }
    }

    // Invoked in the UI thread to publish the filtering results in the user interface.
    override fun publishResults(
        constraint: CharSequence?,
        results: Filter.FilterResults
    ) {
        val values = results.values as List<SimilarityResult<T>>
        onFilterResults(values)
    }

    /**
     * The score defaults to the highest per-term score, or 0.0 when the item has no search terms.
     */
    data class SimilarityResult<T>(
        val item: AutoCompleteAdapter.AutoCompleteItem<T>,
        val matchScores: Map<String, Double>,
        val score: Double = matchScores.values.maxOrNull() ?: 0.0
    )
}
