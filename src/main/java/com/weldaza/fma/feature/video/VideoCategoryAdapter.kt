/*
 * Shows a category's paged videos with the row adapter's view holder, layout and diff callback.
 * The click listener is set after construction and is passed to each holder when it is bound.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import com.weldaza.bsma.R
import video.entities.Video

/** A category's videos, one under the other, paged; a tap opens the video. */
class VideoCategoryAdapter : PagedListAdapter<Video, VideoCategoryItemAdapter.VideoViewHolder>(VideoCategoryItemAdapter.VIDEO_DIFF_CALLBACK) {

    /**
     * A listener set later reaches only the holders bound after that call.
     */
    private var onVideoClick: (Video) -> Unit = {}

    fun setOnVideoClick(listener: (Video) -> Unit) {
        onVideoClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VideoCategoryItemAdapter.VideoViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.video_category_item, parent, false)
    )

    override fun onBindViewHolder(holder: VideoCategoryItemAdapter.VideoViewHolder, position: Int) {
        // getItem gives null for a page not yet loaded, and bind shows blank text for it.
        holder.bind(getItem(position), onVideoClick)
    }
}
