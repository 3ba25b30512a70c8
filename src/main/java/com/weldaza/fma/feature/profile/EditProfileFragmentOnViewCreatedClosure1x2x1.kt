/*
 * Sets the visibility of the editor's loading overlay, empty layout and scroll view in a given
 * ConstraintSet, each from its own flag in the ProfileState captured at construction; the three
 * flags are independent of each other.
 */
package com.weldaza.fma.feature.profile

import androidx.constraintlayout.widget.ConstraintSet
import app.ui.binding.EditProfileBinding
import com.weldaza.fma.feature.common.view.setViewVisibility
import com.weldaza.fma.feature.profile.presentation.ProfileState

internal class EditProfileFragmentOnViewCreatedClosure1x2x1(
    private val binding: EditProfileBinding,
    private val state: ProfileState,
) : (ConstraintSet) -> Unit {

    override fun invoke(set: ConstraintSet) {
        set.setViewVisibility(binding.loadingOverlay.root, state.isLoadingViewVisible)
        set.setViewVisibility(binding.emptyLayout.root, state.isEmptyViewVisible)
        set.setViewVisibility(binding.scrollView, state.isScrollViewVisible)
    }
}
