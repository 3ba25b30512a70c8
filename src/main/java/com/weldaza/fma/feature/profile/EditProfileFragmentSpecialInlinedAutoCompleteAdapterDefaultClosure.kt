/*
 * Defers building a Country autocomplete adapter until it is invoked. The fragment, layout
 * resource ids, item list, similarity matcher with its threshold, and the after-validation
 * callback are captured at construction and passed unchanged to the adapter.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import app.model.Country
import similarity.SimilarityMatcher

class EditProfileFragmentSpecialInlinedAutoCompleteAdapterDefaultClosure(
    private val fragment: Fragment,
    private val resource: Int,
    private val textViewResourceId: Int,
    private val items: List<Country>,
    private val filterSimilarityMatcher: SimilarityMatcher<Double>,
    private val filterSimilarityThreshold: Double,
    private val afterValidationAutoFix: ((Country) -> Unit)
) : () -> AutoCompleteAdapter<Country> {

    /**
     * Builds a new AutoCompleteAdapter on each call, reading the fragment's layoutInflater at call
     * time rather than when this object is created.
     */
    override fun invoke(): AutoCompleteAdapter<Country> = AutoCompleteAdapter(
        fragment.layoutInflater,
        resource,
        textViewResourceId,
        items,
        filterSimilarityMatcher,
        filterSimilarityThreshold,
        afterValidationAutoFix
    )
}
