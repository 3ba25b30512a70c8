/*
 * Lists video thumbnail view models, handing each item to its row's data binding and letting
 * ListAdapter diff submitted lists with ItemDiffCallback.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.common.widget.recyclerview.ItemDiffCallback
import com.weldaza.fma.feature.home.presentation.viewmodel.VideoThumbnailViewModel
import databinding.ViewVideoThumbnailBinding

class VideoThumbnailAdapter(
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<VideoThumbnailViewModel, BindingViewHolder<ViewVideoThumbnailBinding>>(
    ItemDiffCallback()
) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewVideoThumbnailBinding>, position: Int) {
        // Rebinding a recycled holder replaces its view model variable with the item at the new
        // position.
        holder.binding.videoThumbnailViewModel = getItem(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewVideoThumbnailBinding> {
        val view = ViewVideoThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Setting the owner lets the binding observe LiveData used in the layout for as long as
        // that owner is active.
        view.lifecycleOwner = lifecycleOwner
        return BindingViewHolder(view)
    }
}
