/*
 * Shows the on-demand video home. The list joins the new-videos row and the categories, fed by
 * VideoCategoriesViewModel, with pull-to-refresh and a reload offered on errors. The sign-in
 * button follows UserViewModel's login status. The toolbar's location item opens either the quick
 * picker or a picker dialog. The binding exists only between onViewCreated and onDestroyView, so
 * the internal visibility and error methods do nothing when there is no view. Tapping a category
 * or a video navigates through the navigation graph.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.currentComposer
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.ui.binding.FragmentVideoCategoriesBinding
import com.android.volley.VolleyError
import com.mindbodyonline.videoplayer.domain.exception.VideoDisabledException
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.location.util.showLocationQuickPicker
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.video.domain.interactor.error.VideoPaywallError
import java.io.IOException

/**
 * The on-demand video tab: the studio's newest videos and its video categories, a sign-in button for a signed-out
 * visitor, and the location picker when the owner has several locations.
 */
class VideoCategoriesFragment : Fragment(R.layout.fragment_video_categories) {

    /**
     * Each of these is created lazily with no locking on first use, so it must be first read from
     * one thread only.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        VideoCategoriesFragmentSpecialInlinedViewModelDefaultClosure2(
            this, null, VideoCategoriesFragmentSpecialInlinedViewModelDefaultClosure(this), null
        )() as VideoCategoriesViewModel
    }

    private val userViewModel by lazy(LazyThreadSafetyMode.NONE) {
        VideoCategoriesFragmentSpecialInlinedSharedViewModelDefaultClosure2(
            this, null, VideoCategoriesFragmentSpecialInlinedSharedViewModelDefaultClosure(this), null
        )() as UserViewModel
    }

    private val locationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        VideoCategoriesFragmentSpecialInlinedSharedViewModelDefaultClosure4(
            this, null, VideoCategoriesFragmentSpecialInlinedSharedViewModelDefaultClosure3(this), null
        )() as LocationQuickPickerViewModel
    }

    private val locationInteractor by lazy(LazyThreadSafetyMode.NONE) {
        VideoCategoriesFragmentSpecialInlinedInjectDefaultClosure(this, null, null)()
    }

    /**
     * Nullable so it can be cleared in onDestroyView, because the fragment can outlive its view.
     */
    private var binding: FragmentVideoCategoriesBinding? = null

    /**
     * The adapters belong to the fragment rather than the view, so they keep their items across
     * view recreation until new data arrives.
     */
    private val newVideosAdapter = NewVideosCategoryAdapter { openVideo(it.id) }
    private val categoriesAdapter = VideoCategoriesAdapter(
        { category -> findNavController().navigate(VideoCategoriesFragmentDirections.openCategory(category.id)) },
        { openVideo(it.id) },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentVideoCategoriesBinding.bind(view)
        this.binding = binding
        binding.toolbarLayout.toolbar.setTitle(R.string.navigation_tab_classes)
        binding.toolbarLayout.toolbar.inflateMenu(R.menu.menu_video_categories)
        // Consumes the click, returning true, only for the location selector.
        binding.toolbarLayout.toolbar.setOnMenuItemClickListener { item ->
            (item.itemId == R.id.locationSelector).also { if (it) showLocationPicker() }
        }
        binding.loginButton.setContent {
            BmaTheme { VideoCategoriesFragmentOnViewCreatedClosure1x2x1x1(this).invoke(currentComposer, 0) }
        }
        // The login button is visible only to unauthenticated visitors; asLiveData collects the
        // flow while this view-bound observer is active.
        userViewModel.getLoginStatusFlow().asLiveData().observe(viewLifecycleOwner) {
            binding.loginButton.isVisible = it == LoginStatus.UNAUTHENTICATED
        }
        binding.contentLayout.list.layoutManager = LinearLayoutManager(view.context)
        // ConcatAdapter puts the new-videos items above the categories in one list.
        binding.contentLayout.list.adapter = ConcatAdapter(newVideosAdapter, categoriesAdapter)
        binding.contentLayout.swipeRefreshLayout.setOnRefreshListener { viewModel.reload() }

        val renderState = VideoCategoriesFragmentOnViewCreatedClosure1x5(binding, this)
        viewModel.videosResult.observe(viewLifecycleOwner) { renderState(it) }
        viewModel.categories.observe(viewLifecycleOwner) { categoriesAdapter.submitList(it) }
        val updateLocationMenu = VideoCategoriesFragmentOnViewCreatedClosure1x7(binding)
        viewModel.locationMenuVisible.observe(viewLifecycleOwner) { updateLocationMenu(it) }
        // The observers are attached first, so they are in place when load publishes; load runs
        // each time a view is created.
        viewModel.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy; later calls through binding?. skip
        // their update.
        binding = null
    }

    internal fun userViewModel(): UserViewModel = userViewModel

    private fun showLocationPicker() {
        // A true result from locationInteractor opens the quick picker; false opens the picker
        // dialog as a child fragment.
        if (locationInteractor.execute()) {
            showLocationQuickPicker(locationViewModel)
        } else {
            QuickPickerDialogFragment.newInstance(Analytics.ScreenNames.videoScreenName)
                .show(childFragmentManager, "VideoCategoriesFragment.QuickPickerDialogFragment")
        }
    }

    private fun openVideo(videoId: String) {
        findNavController().navigate(VideoCategoriesFragmentDirections.openVideo(videoId))
    }

    internal fun pagedListAdapter(): VideoCategoriesAdapter = categoriesAdapter

    internal fun listAdapter(): NewVideosCategoryAdapter = newVideosAdapter

    internal fun setLoadingVisible(visible: Boolean) {
        binding?.loadingPlaceholder?.isVisible = visible
    }

    internal fun setContentVisible(visible: Boolean) {
        binding?.contentLayout?.swipeRefreshLayout?.isVisible = visible
    }

    internal fun setEmptyVisible(visible: Boolean) {
        // The empty view and the list are shown as opposites. The empty message is bound only when
        // it is shown, so hiding it leaves the old message in place.
        binding?.contentLayout?.apply {
            emptyLayout.isVisible = visible
            list.isVisible = !visible
            if (visible) {
                emptyViewLayout.bindEmptyMessage(
                    getString(R.string.video_empty_header),
                    getString(R.string.video_empty_sub_header),
                    R.drawable.ic_play,
                )
            }
        }
    }

    /** The videos turned off for the location, behind a paywall, or not loaded: said in the empty view. */
    internal fun showError(error: Throwable) {
        binding?.contentLayout?.apply {
            emptyLayout.isVisible = true
            list.isVisible = false
            // Disabled or paywalled videos get a notice with no retry. Volley and IO failures get
            // the network message, and all other errors the generic one; both retry by reloading.
            when (error) {
                is VideoDisabledException, is VideoPaywallError -> emptyViewLayout.bindEmptyMessage(
                    getString(R.string.video_disabled_header),
                    getString(R.string.video_disabled_sub_header),
                    R.drawable.ic_play,
                )
                is VolleyError, is IOException -> emptyViewLayout.bindErrorMessage(
                    getString(R.string.generic_error_message_network_unavailable_header),
                    getString(R.string.generic_error_message_network_unavailable_sub_header),
                ) { viewModel.reload() }
                else -> emptyViewLayout.bindErrorMessage(
                    getString(R.string.generic_error_message_header),
                    getString(R.string.generic_error_message_sub_header),
                ) { viewModel.reload() }
            }
        }
    }

    /** The tab was selected again: back to the top of the screen. */
    fun scrollToTop() {
        // Scrolls the fragment's root view; before the view exists it does nothing.
        view?.scrollTo(0, 0)
    }
}
