package com.weldaza.fma.feature.profile

import androidx.constraintlayout.widget.ConstraintSet
import app.ui.binding.EditProfileBinding
import com.weldaza.fma.feature.common.view.setViewVisibility

/** A valid form is being saved: the loading overlay covers it. */
internal class EditProfileFragmentOnViewCreatedClosure1x2x4(private val binding: EditProfileBinding) :
    (ConstraintSet) -> Unit {

    /**
     * Only shows the overlay; hiding it is left to the save's outcome.
     */
    override fun invoke(set: ConstraintSet) = set.setViewVisibility(binding.loadingOverlay.root, true)
}
