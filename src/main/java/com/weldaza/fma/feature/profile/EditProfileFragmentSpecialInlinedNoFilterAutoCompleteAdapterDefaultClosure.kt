/*
 * Defers building a GenderOption autocomplete adapter with no similarity filtering settings. It
 * passes null for the matcher and 0.0 for the threshold, and it leaves out the after-validation
 * callback argument.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import app.model.GenderOption

class EditProfileFragmentSpecialInlinedNoFilterAutoCompleteAdapterDefaultClosure(
    private val fragment: Fragment,
    private val resource: Int,
    private val textViewResourceId: Int,
    private val items: List<GenderOption>
) : () -> AutoCompleteAdapter<GenderOption> {

    /**
     * Each call returns a new adapter built with the fragment's current layoutInflater.
     */
    override fun invoke(): AutoCompleteAdapter<GenderOption> = AutoCompleteAdapter(
        fragment.layoutInflater,
        resource,
        textViewResourceId,
        items,
        null,
        0.0
    )
}
