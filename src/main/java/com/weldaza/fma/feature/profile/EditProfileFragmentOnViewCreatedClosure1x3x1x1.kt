/*
 * Marks the loading overlay's root view as visible inside a given ConstraintSet. As a
 * (ConstraintSet) -> Unit, it can be passed wherever a constraint-editing callback is expected,
 * and it changes only that one view.
 */
package com.weldaza.fma.feature.profile

import androidx.constraintlayout.widget.ConstraintSet
import com.weldaza.fma.feature.common.view.setViewVisibility
import app.ui.binding.EditProfileBinding

internal class EditProfileFragmentOnViewCreatedClosure1x3x1x1(private val binding: EditProfileBinding) :
    (ConstraintSet) -> Unit {

    override fun invoke(set: ConstraintSet) = applyLoadingOverlayConstraints(set)

    fun applyLoadingOverlayConstraints(set: ConstraintSet) {
        set.setViewVisibility(binding.loadingOverlay.root, true)
    }
}
