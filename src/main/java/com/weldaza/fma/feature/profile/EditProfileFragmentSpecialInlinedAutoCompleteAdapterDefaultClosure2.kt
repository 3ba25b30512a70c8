/*
 * Defers building a Province2 autocomplete adapter until it is invoked. The fragment, resource
 * ids, items, similarity matcher and threshold, and the after-validation callback are captured at
 * construction and handed to the adapter unchanged.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import app.model.Province2
import similarity.SimilarityMatcher

class EditProfileFragmentSpecialInlinedAutoCompleteAdapterDefaultClosure2(
    private val fragment: Fragment,
    private val resource: Int,
    private val textViewResourceId: Int,
    private val items: List<Province2>,
    private val filterSimilarityMatcher: SimilarityMatcher<Double>,
    private val filterSimilarityThreshold: Double,
    private val afterValidationAutoFix: ((Province2) -> Unit)
) : () -> AutoCompleteAdapter<Province2> {

    /**
     * Each call returns a fresh adapter and reads the fragment's layoutInflater at that moment, so
     * repeated calls never share an adapter instance.
     */
    override fun invoke(): AutoCompleteAdapter<Province2> = AutoCompleteAdapter(
        fragment.layoutInflater,
        resource,
        textViewResourceId,
        items,
        filterSimilarityMatcher,
        filterSimilarityThreshold,
        afterValidationAutoFix
    )
}
