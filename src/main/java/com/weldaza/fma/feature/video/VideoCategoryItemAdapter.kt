/*
 * Binds videos into a horizontal row, with the click listener fixed at construction. Its
 * VideoViewHolder and VIDEO_DIFF_CALLBACK are shared with the paged VideoCategoryAdapter, so a
 * change to either affects both lists.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.view.setOnClickAction
import video.entities.Video

/** The videos of one row of the video tab, side by side; a tap opens the video. */
class VideoCategoryItemAdapter(
    private val videoClickListener: (video: Video) -> Unit
) : ListAdapter<Video, VideoCategoryItemAdapter.VideoViewHolder>(VIDEO_DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder =
        VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.video_category_item, parent, false))

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(getItem(position), videoClickListener)
    }

    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(video: Video?, videoClickListener: (video: Video) -> Unit) {
            // A null video (a paged placeholder) gives empty texts, and a layout without the view
            // is skipped by the safe call.
            itemView.findViewById<TextView>(R.id.title)?.text = video?.title.orEmpty()
            itemView.findViewById<TextView>(R.id.duration)?.text =
                video?.let { "%d:%02d".format(it.durationSeconds / 60, it.durationSeconds % 60) }.orEmpty()
            // A click on a placeholder row does nothing because the video is null.
            itemView.setOnClickAction { video?.let(videoClickListener) }
        }
    }

    companion object {
        val VIDEO_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Video>() {
            // Rows with the same id count as the same item, so they are updated in place rather
            // than removed and inserted.
            override fun areItemsTheSame(oldItem: Video, newItem: Video) = oldItem.id == newItem.id

            // equals decides whether a matching row is rebound.
            override fun areContentsTheSame(oldItem: Video, newItem: Video) = oldItem == newItem
        }
    }
}
