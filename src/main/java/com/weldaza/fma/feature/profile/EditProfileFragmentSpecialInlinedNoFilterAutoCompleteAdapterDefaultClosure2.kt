/*
 * Defers building a ReferralType autocomplete adapter with no similarity filtering settings. It
 * passes null for the matcher and 0.0 for the threshold, and it leaves out the after-validation
 * callback argument.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import app.model.ReferralType

class EditProfileFragmentSpecialInlinedNoFilterAutoCompleteAdapterDefaultClosure2(
    private val fragment: Fragment,
    private val resource: Int,
    private val textViewResourceId: Int,
    private val items: List<ReferralType>
) : () -> AutoCompleteAdapter<ReferralType> {

    /**
     * Each call returns a new adapter built with the fragment's current layoutInflater.
     */
    override fun invoke(): AutoCompleteAdapter<ReferralType> = AutoCompleteAdapter(
        fragment.layoutInflater,
        resource,
        textViewResourceId,
        items,
        null,
        0.0
    )
}
