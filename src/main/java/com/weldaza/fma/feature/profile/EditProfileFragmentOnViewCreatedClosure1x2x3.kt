/*
 * Click handler that asks the fragment's view model to reload the profile.
 */
package com.weldaza.fma.feature.profile

import android.view.View

internal class EditProfileFragmentOnViewCreatedClosure1x2x3(private val fragment: EditProfileFragment) : (View) -> Unit {

    override fun invoke(view: View) = fragment.viewModel.reload()
}
