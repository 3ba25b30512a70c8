/*
 * Shows rows of videos, each row a horizontal list under the fixed "new videos" title with its
 * view-all control hidden. Each row holder owns its own inner VideoCategoryItemAdapter, which
 * passes video taps to the callback given to this adapter. All rows share one recycled view pool.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VideoCategoryBinding
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.view.setOnClickAction
import video.entities.Video

class NewVideosCategoryAdapter(
    val videoClickListener: (video: Video) -> Unit
) : ListAdapter<List<Video>, NewVideosCategoryAdapter.VideoCategoryHolder>(DIFF_CALLBACK) {

    /**
     * One pool is shared by every row's inner list, so item views scrolled out of one row can be
     * reused by another row.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onBindViewHolder(holder: VideoCategoryHolder, position: Int) {
        // A null item leads to clear(), which empties the holder instead of leaving the previous
        // row's videos visible.
        getItem(position)?.let {
            holder.bind(it)
        } ?: holder.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCategoryHolder {
        val binding = VideoCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoCategoryHolder(binding)
    }

    inner class VideoCategoryHolder(private val binding: VideoCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Created once per holder and kept across rebinds; bind and clear only swap its list.
         */
        private val itemAdapter: VideoCategoryItemAdapter = VideoCategoryItemAdapter(videoClickListener)

        init {
            with(binding.recyclerView) {
                setRecycledViewPool(recycledViewPool)
                adapter = itemAdapter
            }
        }

        fun bind(videoCategory: List<Video>) {
            itemAdapter.submitList(videoCategory)
            with(binding) {
                viewAll.isVisible = false
                title.text = itemView.context.getString(R.string.new_videos)
            }
        }

        fun clear() {
            itemAdapter.submitList(listOf())
            with(binding) {
                // Clearing replaces any view-all action with a no-op, although bind itself only
                // hides the view-all control.
                viewAll.setOnClickAction { }
                title.text = ""
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<List<Video>>() {
            override fun areItemsTheSame(oldItem: List<Video>, newItem: List<Video>): Boolean {
                // Rows count as the same item whenever their sizes match, so [a, b] and [c, d] are
                // matched; areContentsTheSame then finds them unequal, and the row is updated in
                // place rather than removed and inserted.
                return oldItem.size == newItem.size
            }

            override fun areContentsTheSame(oldItem: List<Video>, newItem: List<Video>): Boolean {
                return oldItem == newItem
            }
        }
    }
}
