/*
 * Shows or hides the toolbar's location selector item for each Boolean it receives; if the menu
 * lacks that item, nothing happens.
 */
package com.weldaza.fma.feature.video

import com.weldaza.bsma.R
import app.ui.binding.FragmentVideoCategoriesBinding

internal class VideoCategoriesFragmentOnViewCreatedClosure1x7(
    private val binding: FragmentVideoCategoriesBinding
) : (Boolean) -> Unit {
    fun updateLocationMenu(visible: Boolean) {
        binding.toolbarLayout.toolbar.menu.findItem(R.id.locationSelector)?.isVisible = visible
    }

    override fun invoke(visible: Boolean) {
        updateLocationMenu(visible)
    }
}
