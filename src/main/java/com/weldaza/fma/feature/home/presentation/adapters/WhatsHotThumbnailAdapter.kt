/*
 * Follows the same pattern as the video thumbnail list for what's-hot thumbnails: a ListAdapter
 * diffed with ItemDiffCallback, with one data-bound row per view model.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.common.widget.recyclerview.ItemDiffCallback
import com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotThumbnailViewModel
import app.ui.binding.ViewWhatsHotThumbnailBinding

class WhatsHotThumbnailAdapter(
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<WhatsHotThumbnailViewModel, BindingViewHolder<ViewWhatsHotThumbnailBinding>>(
    ItemDiffCallback()
) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewWhatsHotThumbnailBinding>, position: Int) {
        // Sets the binding's view model variable through its generated setter; a recycled holder
        // gets the item at its new position.
        holder.binding.setWhatsHotThumbnailViewModel(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewWhatsHotThumbnailBinding> {
        // attachToParent is false because RecyclerView adds the row itself.
        val view = ViewWhatsHotThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The owner is set so LiveData in the layout is observed while it is active.
        view.lifecycleOwner = lifecycleOwner
        return BindingViewHolder(view)
    }
}
