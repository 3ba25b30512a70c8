/*
 * Applies each VideosResult to the video categories screen. It first ends the pull-to-refresh
 * spinner and cancels any placeholder animation. It then picks a branch by state to toggle the
 * fragment's content, loading and empty views, feed the list adapter, or show an error. invoke
 * only forwards to renderState, so an instance can be passed wherever a (VideosResult) -> Unit is
 * expected.
 */
package com.weldaza.fma.feature.video

import android.animation.AnimatorSet
import app.ui.binding.FragmentVideoCategoriesBinding
import logging.Logger
import video.model.VideosResult

internal class VideoCategoriesFragmentOnViewCreatedClosure1x5(
    private val binding: FragmentVideoCategoriesBinding,
    private val fragment: VideoCategoriesFragment
) : (VideosResult) -> Unit {
    fun renderState(state: VideosResult) {
        // This runs before the state check, so the spinner stops whatever result arrives.
        binding.contentLayout.swipeRefreshLayout.isRefreshing = false
        // Stop the placeholder animation stored in the view's tag, if any
        val shimmerAnimation = binding.loadingPlaceholder.tag as? AnimatorSet
        shimmerAnimation?.cancel()
        when {
            state == VideosResult.Idle -> {
                fragment.setLoadingVisible(false)
                fragment.setContentVisible(false)
            }

            state == VideosResult.Loading -> {
                fragment.setContentVisible(true)
                fragment.setLoadingVisible(true)
            }

            state == VideosResult.Empty -> {
                fragment.setContentVisible(true)
                fragment.setLoadingVisible(false)
                val currentList = fragment.pagedListAdapter().currentList
                // The empty view shows only when the paged adapter has no list or an empty one.
                fragment.setEmptyVisible(currentList == null || currentList.isEmpty())
            }

            state is VideosResult.Success -> {
                fragment.setContentVisible(true)
                fragment.setLoadingVisible(false)
                fragment.setEmptyVisible(false)
                // The whole video list is submitted as a single item
                fragment.listAdapter()
                    .submitList(if (state.videos.isEmpty()) emptyList() else listOf(state.videos))
                // The safe calls skip this when the paged adapter has no current list or source.
                // Otherwise the source is marked invalid.
                fragment.pagedListAdapter().currentList?.dataSource?.invalidate()
            }

            state is VideosResult.Paywall -> {
                fragment.setContentVisible(true)
                fragment.setLoadingVisible(false)
                fragment.showError(state.error)
            }

            state is VideosResult.Error -> {
                fragment.setContentVisible(true)
                Logger.error(state.error, "Failed to load videos")
                fragment.setLoadingVisible(false)
                fragment.showError(state.error)
            }
        }
    }

    override fun invoke(state: VideosResult) {
        renderState(state)
    }
}
