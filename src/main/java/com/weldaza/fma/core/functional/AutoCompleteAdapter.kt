package com.weldaza.fma.core.functional

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import similarity.SimilarityMatcher
import java.util.Locale

/**
 * Offers a list of values to an autocomplete text field, filtered by what is typed: by similarity to the values'
 * search terms with [filterSimilarityMatcher] above [filterSimilarityThreshold], or not at all without a matcher.
 * Each row is [resource], its text in [textViewResourceId]. [afterValidationAutoFix] gets the value that best matches
 * a typed text checked with [autoFix].
 */
class AutoCompleteAdapter<T>(
    private val layoutInflater: LayoutInflater,
    private val resource: Int,
    private val textViewResourceId: Int,
    items: List<T>,
    filterSimilarityMatcher: SimilarityMatcher<Double>?,
    filterSimilarityThreshold: Double,
    private val afterValidationAutoFix: ((T) -> Unit)? = null,
) : BaseAdapter(), Filterable {

    /**
     * A plain item is shown and searched by its toString(); setItems can supply other display
     * names and terms.
     */
    private var originalValues: List<AutoCompleteItem<T>> =
        items.map { AutoCompleteItem(it, it.toString(), listOf(it.toString())) }

    /**
     * Starts unfiltered: every value is shown until the first filter result arrives.
     */
    private var shownValues: List<AutoCompleteItem<T>> = originalValues

    /**
     * The filters read originalValues through a property reference, so they see a list later
     * replaced by setItems.
     */
    private val filter: SimilarityFilter<T> = if (filterSimilarityMatcher != null) {
        FuzzyAutoCompleteFilter(filterSimilarityMatcher, filterSimilarityThreshold, ::originalValues, ::onFilterResults)
    } else {
        UnfilteredAutoCompleteFilter(::originalValues, ::onFilterResults)
    }

    /** Offers [items] from now on. */
    fun setItems(items: List<AutoCompleteItem<T>>) {
        // An equal list of values, in the same order, keeps the current filtered rows; new display
        // names or search terms alone are then ignored.
        if (items.map { it.value } == originalValues.map { it.value }) return
        originalValues = items
        // The new list is shown whole, dropping any filtered subset of the old one.
        shownValues = items
        notifyDataSetChanged()
    }

    /** The value shown at [position]. */
    fun getValue(position: Int): T = shownValues[position].value

    /** Hands the value that best matches [text] to [afterValidationAutoFix]. */
    fun autoFix(text: CharSequence?) {
        // Nothing happens when no value matches or no callback was given.
        filter.findBestMatch(text)?.let { afterValidationAutoFix?.invoke(it.item.value) }
    }

    private fun onFilterResults(results: List<SimilarityFilter.SimilarityResult<T>>) {
        // Best score first.
        shownValues = results.sortedByDescending { it.score }.map { it.item }
        // An empty result is signalled as invalidated rather than changed.
        if (shownValues.isEmpty()) notifyDataSetInvalidated() else notifyDataSetChanged()
    }

    override fun getCount(): Int = shownValues.size

    /**
     * This is the row's display text, not the value; getValue gives the value at the same
     * position.
     */
    override fun getItem(position: Int): String = shownValues[position].displayName

    /**
     * Ids are positions, so they change whenever filtering changes the rows.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given.
        val view = convertView ?: layoutInflater.inflate(resource, parent, false)
        // A row layout without that text view is left as inflated.
        view.findViewById<TextView>(textViewResourceId)?.text = getItem(position)
        return view
    }

    override fun getFilter(): Filter = filter

    /**
     * A value offered as [displayName], found by any of its [searchTerms]. The terms are kept upper-case, as the
     * filters upper-case the typed text before comparing.
     */
    class AutoCompleteItem<out T>(
        val value: T,
        val displayName: String,
        searchTerms: List<String>,
    ) {
        /**
         * Uses the default locale at the time the item is built.
         */
        val searchTerms: List<String> = searchTerms.map { it.uppercase(Locale.getDefault()) }
    }
}
