/*
 * Reacts to one ProfileEditResult. A Saved result sets the host activity's result and finishes it.
 * A Failed result hides the loading overlay through an animated constraint update and shows a long
 * Snackbar. Any other result is ignored.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import app.ui.binding.EditProfileBinding
import com.google.android.material.snackbar.Snackbar
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.view.setViewVisibility
import com.weldaza.fma.feature.common.view.updateConstraintsAnimated
import com.weldaza.fma.feature.profile.domain.ProfileEditResult

/** A save's outcome: a saved profile closes the editor with [Activity.RESULT_OK]; a failure says so and lifts the overlay. */
internal class EditProfileFragmentOnViewCreatedClosure1x2x5(
    private val binding: EditProfileBinding,
    private val fragment: EditProfileFragment,
) : (ProfileEditResult) -> Unit {

    override fun invoke(result: ProfileEditResult) {
        when (result) {
            is ProfileEditResult.Saved -> fragment.activity?.run {
                // activity is null once the fragment is detached, so a Saved result then sets and
                // finishes nothing.
                setResult(Activity.RESULT_OK)
                finish()
            }
            is ProfileEditResult.Failed -> {
                // Only the overlay's visibility changes in this update, so the form beneath stays
                // as the user left it.
                binding.root.updateConstraintsAnimated { setViewVisibility(binding.loadingOverlay.root, false) }
                Snackbar.make(binding.root, R.string.profile_editor_save_failed, Snackbar.LENGTH_LONG).show()
            }
            else -> Unit
        }
    }
}
