package com.weldaza.fma.core.functional

/**
 * Simple implementation that returns all values.
 * Useful when you want to use the adapter without filtering.
 */
class UnfilteredAutoCompleteFilter<T>(
    getOriginalValues: () -> List<AutoCompleteAdapter.AutoCompleteItem<T>>,
    onFilterResults: (List<SimilarityFilter.SimilarityResult<T>>) -> Unit
) : SimilarityFilter<T>(getOriginalValues, onFilterResults) {
    /**
     * The constraint is ignored; every query returns all items.
     */
    override fun findMatches(constraint: CharSequence): List<SimilarityFilter.SimilarityResult<T>> {
        return buildAllResults()
    }
}
