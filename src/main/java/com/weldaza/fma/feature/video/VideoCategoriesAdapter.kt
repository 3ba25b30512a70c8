/*
 * Shows a paged list of video categories. A category with no videos gets a bare empty View that is
 * never bound. Any other row gets a holder with an inner video list, the category title and a
 * view-all action that reports the category to the optional listener. Inner lists share one
 * recycled view pool.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VideoCategoryBinding
import com.weldaza.fma.feature.common.view.setOnClickAction
import video.entities.VideoCategory
import app.video.VideoCategory2
import video.entities.Video

class VideoCategoriesAdapter(
    val categoryClickListener: ((category: VideoCategory) -> Unit)?,
    val videoClickListener: (video: Video) -> Unit
) : PagedListAdapter<VideoCategory2, VideoCategoriesAdapter.BindableViewHolder>(DIFF_CALLBACK) {

    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onBindViewHolder(holder: BindableViewHolder, position: Int) {
        // Empty holders have nothing to bind, so both bind and clear are skipped for them.
        if (holder !is EmptyViewHolder) {
            getItem(position)?.let {
                holder.bind(it)
            } ?: holder.clear()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 marks a category without videos and type 2 one with videos. A null item, such as
        // a paging placeholder, falls back to the default type 0, so it gets a row holder that is
        // then cleared.
        return getItem(position)?.let {
            if (it.videos.isEmpty()) 1 else 2
        } ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder {
        // Only type 1 gets the empty view; types 0 and 2 both inflate a category row.
        return if (viewType == 1) {
            EmptyViewHolder(View(parent.context))
        } else {
            val binding = VideoCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VideoCategoryHolder(binding)
        }
    }

    /**
     * The no-op defaults let onBindViewHolder call bind and clear on any holder without checking
     * its type.
     */
    abstract inner class BindableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun bind(category: VideoCategory2) {
            // open stub
        }

        open fun clear() {
            // open stub
        }
    }

    inner class EmptyViewHolder(view: View) : BindableViewHolder(view)

    inner class VideoCategoryHolder(private val binding: VideoCategoryBinding) : BindableViewHolder(binding.root) {
        private val itemAdapter: VideoCategoryItemAdapter = VideoCategoryItemAdapter(videoClickListener)

        init {
            with(binding.recyclerView) {
                setRecycledViewPool(recycledViewPool)
                adapter = itemAdapter
            }
        }

        override fun bind(category: VideoCategory2) {
            itemAdapter.submitList(category.videos)
            with(binding) {
                title.text = category.categoryInfo.category.title
                // If no category listener was given, tapping view-all does nothing.
                viewAll.setOnClickAction {
                    categoryClickListener?.invoke(category.categoryInfo.category)
                }
            }
        }

        override fun clear() {
            itemAdapter.submitList(listOf())
            with(binding) {
                title.text = ""
                viewAll.setOnClickAction { }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VideoCategory2>() {
            override fun areItemsTheSame(oldItem: VideoCategory2, newItem: VideoCategory2): Boolean {
                // Identity is the category id, so a category whose videos or title change is
                // updated in place, because the full equality check below then fails.
                return oldItem.categoryInfo.category.id == newItem.categoryInfo.category.id
            }

            override fun areContentsTheSame(oldItem: VideoCategory2, newItem: VideoCategory2): Boolean {
                return oldItem == newItem
            }
        }
    }
}
