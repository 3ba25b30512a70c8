/*
 * Shows one category's paged video list and crossfades a shimmer placeholder against the real list
 * while data loads. The view model is built from the navigation argument. onViewCreated binds the
 * views, installs the adapters and observes three streams: refresh state, paging state and the
 * category result. It then starts loading. The running crossfade animator is kept in the root
 * container's tag so the next state change can cancel it. Helpers reach views through the nullable
 * binding, so they do nothing once onDestroyView has cleared it.
 */
package com.weldaza.fma.feature.video

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.ConcatAdapter
import com.android.volley.VolleyError
import com.weldaza.bsma.R
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.feature.common.view.ItemSelector
import com.weldaza.fma.feature.common.view.PaddingDirection
import com.weldaza.fma.feature.common.view.PaddingItemDecoration
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.common.view.createCrossfadeAnimator
import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingStateAdapter
import com.weldaza.fma.feature.common.widget.recyclerview.findAdapter
import app.ui.binding.VideoCategoryBinding2 as VideoCategoryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import shimmer.ShimmerStyle
import shimmer.setupShimmer
import units.dp

class VideoCategoryFragment : Fragment(R.layout.fragment_video_category) {

    private val navArgs: VideoCategoryFragmentArgs by navArgs()
    /**
     * Koin passes navArgs.argument into the view model's constructor. The lambda runs lazily on
     * first access, which happens in onViewCreated once the fragment's arguments are available.
     */
    private val viewModel: VideoCategoryViewModel by viewModel {
        parametersOf(navArgs.argument)
    }

    private var binding: VideoCategoryBinding? = null

    /**
     * This is a var because onDestroyView swaps in an empty set. setupShimmerViews fills it again
     * for the next view.
     */
    private var shimmerAnimator = AnimatorSet()

    override fun onDestroyView() {
        super.onDestroyView()
        // The old animator is cancelled before it is replaced, so it does not keep animating views
        // that belong to the destroyed hierarchy.
        shimmerAnimator.cancel()
        shimmerAnimator = AnimatorSet()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = VideoCategoryBinding.bind(view)
        this.binding = binding

        binding.toolbar.toolbar.setupWithNavController(findNavController())
        // setupShimmerViews reads this.binding, so it must run after the field is assigned above.
        setupShimmerViews()

        // Converts 16dp to pixels for the list padding and falls back to 0 when the fragment has
        // no context.
        val spaceSize = context?.resources?.displayMetrics?.dp(16) ?: 0
        binding.actualVideoCategory.list.apply {
            // Pads above the first item only.
            addItemDecoration(
                PaddingItemDecoration(
                    ItemSelector.First, PaddingDirection.TOP, spaceSize
                )
            )
            // Pads below the last item only.
            addItemDecoration(
                PaddingItemDecoration(
                    ItemSelector.Last, PaddingDirection.BOTTOM, spaceSize
                )
            )
            // The video adapter comes first and the loading-state footer second. The getters at
            // the bottom look each one up by class inside this ConcatAdapter.
            adapter = ConcatAdapter(VideoCategoryAdapter().apply {
                setOnVideoClick { video ->
                    findNavController().navigate(
                        VideoCategoryFragmentDirections.openVideo(video.id)
                    )
                }
            }, LoadingStateAdapter {})
        }

        // Each refresh state first stops the swipe spinner and cancels any crossfade still running
        // from the tag, so two crossfades never act on the same views at once.
        viewModel.refreshState().observe(viewLifecycleOwner) { state ->
            binding.actualVideoCategory.swipeRefreshLayout.isRefreshing = false
            (binding.rootContainer.tag as? AnimatorSet)?.cancel()
            when (state) {
                LoadState.Loading -> setShimmerVisible(visible = true)
                LoadState.Idle -> setShimmerVisible(visible = false)
                is LoadState.Error -> showError(state.error)
            }
        }
        // Paging progress is forwarded only to the footer adapter, which is null after the view is
        // gone.
        viewModel.pagingState().observe(viewLifecycleOwner) { state ->
            loadingStateAdapter?.setLoadState(state)
        }

        binding.actualVideoCategory.swipeRefreshLayout.setOnRefreshListener {
            reloadVideos(binding)
        }

        viewModel.categoryResult().observe(viewLifecycleOwner) {
            when (it) {
                is Result.SuccessResult -> {
                    this.binding?.toolbar?.toolbar?.title = it.value.category.title
                    // The empty layout is toggled from the new list before it is submitted, so it
                    // does not depend on the adapter's current count.
                    updateEmptyState(it.value.videosPagedList.isEmpty())
                    videoCategoryAdapter?.submitList(it.value.videosPagedList)
                }
                is Result.ErrorResult -> showError(it.error)
                else -> {}
            }
        }
        viewModel.load()
        this.binding = binding
    }

    private fun reloadVideos(binding: VideoCategoryBinding) {
        binding.actualVideoCategory.swipeRefreshLayout.isRefreshing = false
        setShimmerVisible(visible = true)
        viewModel.reload()
        // When the adapter shows no items, the data source of the current paged list is
        // invalidated as well as reloading the view model.
        if (videoCategoryAdapter?.itemCount == 0) {
            videoCategoryAdapter?.currentList?.dataSource?.invalidate()
        }
    }

    private fun setupShimmerViews() {
        binding?.shimmerVideoCategory?.apply {
            shimmerAnimator.setupShimmer(
                ShimmerStyle.LIST,
                listOf(rowOne.image, rowOne.title, rowOne.subtitle, rowOne.duration),
                listOf(rowTwo.image, rowTwo.title, rowTwo.subtitle, rowTwo.duration),
                listOf(rowThree.image, rowThree.title, rowThree.subtitle, rowThree.duration),
                listOf(rowFour.image, rowFour.title, rowFour.subtitle, rowFour.duration),
                listOf(rowFive.image, rowFive.title, rowFive.subtitle, rowFive.duration),
            )
        }
    }

    private fun updateEmptyState(empty: Boolean) {
        binding?.actualVideoCategory?.apply {
            emptyLayout.isVisible = empty
            emptyViewLayout.bindEmptyMessage(
                getString(R.string.video_empty_header),
                getString(R.string.video_empty_sub_header),
                R.drawable.ic_play,
            )
        }
    }

    private fun setShimmerVisible(visible: Boolean) {
        binding?.run {
            if (visible) {
                // Loading fades from the list to the shimmer content and starts the shimmer pulse.
                // The returned animator is stored so a later state can cancel it.
                rootContainer.tag = actualVideoCategory.swipeRefreshLayout.createCrossfadeAnimator(
                    shimmerVideoCategory.shimmerContent,
                ).apply { start() }
                shimmerAnimator.start()
            } else {
                // Idle reverses the fade and stops the shimmer pulse.
                rootContainer.tag = shimmerVideoCategory.shimmerContent.createCrossfadeAnimator(
                    actualVideoCategory.swipeRefreshLayout,
                ).apply { start() }
                shimmerAnimator.cancel()
            }
        }
    }

    private fun showError(error: Throwable) {
        // A VolleyError gets the network-unavailable texts. Any other Throwable gets the generic
        // texts.
        when (error) {
            is VolleyError -> bindErrorMessage(
                getString(R.string.generic_error_message_network_unavailable_header),
                getString(R.string.generic_error_message_network_unavailable_sub_header),
            )
            else -> bindErrorMessage(
                getString(R.string.generic_error_message_header),
                getString(R.string.generic_error_message_sub_header),
            )
        }
    }

    private fun bindErrorMessage(header: String, subHeader: String) {
        binding?.apply {
            // Errors skip the crossfade. They hide the shimmer directly and show the list
            // container with its empty layout, whose retry action calls viewModel.reload.
            shimmerVideoCategory.shimmerContent.visibility = View.GONE
            actualVideoCategory.swipeRefreshLayout.visibility = View.VISIBLE
            actualVideoCategory.emptyLayout.visibility = View.VISIBLE
            actualVideoCategory.emptyViewLayout.bindErrorMessage(header, subHeader) { viewModel.reload() }
        }
    }

    /**
     * Returns null whenever the binding or the adapter is missing, so callers use safe calls.
     */
    private val videoCategoryAdapter: VideoCategoryAdapter?
        get() = binding?.actualVideoCategory?.list?.findAdapter(VideoCategoryAdapter::class.java)

    private val loadingStateAdapter: LoadingStateAdapter?
        get() = binding?.actualVideoCategory?.list?.findAdapter(LoadingStateAdapter::class.java)

    companion object
}
