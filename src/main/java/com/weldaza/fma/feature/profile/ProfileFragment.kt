/*
 * Shows a profile screen whose header, tabs and pager switch between a signed-in and a signed-out
 * layout. Emissions of the shared selected user drive updateUserState, which resets the header,
 * applies the layout for the auth state, and then either reloads profile data or installs the
 * signed-out Compose content and create-account button. The view binding is kept in a nullable
 * field that is assigned at the end of onViewCreated and cleared in onDestroyView, so observer
 * callbacks and helpers that find it null do nothing. The tab pager is built once per view, from
 * the metricsEnabled observer and only for an authenticated user, and it can open on a tab named
 * by the last path segment of the activity's intent URI.
 */
package com.weldaza.fma.feature.profile

import accessibility.setAccessibility
import app.analytics.Analytics
import app.analytics.sendScreenView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.core.functional.isTrue
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.navigation.setupWithNavController
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.weldaza.fma.feature.familyaccounts.presentation.UserIdentityState
import com.weldaza.fma.feature.familyaccounts.presentation.loadProfileImage
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.view.UserSelectionPopupWindow
import com.weldaza.fma.feature.profile.domain.ClassCountStatus
import com.weldaza.fma.feature.profile.presentation.ProfileTabs
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.mindbodyonline.progresstracking.ui.compose.ProgressTracking
import app.ui.binding.MainLayoutBinding
import errors.ErrorDisplay
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import progress.ProgressTrackingData
import tracking.AnalyticsContext
import visits.toVisitSummary
import java.util.Locale

class ProfileFragment : Fragment(R.layout.fragment_profile) {

    /**
     * Holds the views between the end of onViewCreated and onDestroyView; every helper returns
     * early or uses safe calls when it is null.
     */
    private var binding: MainLayoutBinding? = null

    /**
     * Supplies the edit permission, class count, visits and metrics flag that this screen
     * observes.
     */
    private val subscriberClientProfileViewModel: SubscriberClientProfileViewModel by viewModel()

    // We just need to use the viewModel from the activity
    private val userViewModel: UserViewModel by sharedViewModel()

    /**
     * Created near the end of onViewCreated; it is only read from the name click listener, which
     * can fire only after the view is set up.
     */
    private lateinit var userSelectionPopupWindow: UserSelectionPopupWindow
    /**
     * Assigned in onAttach because activity-result launchers have to be registered before the
     * fragment is created.
     */
    private lateinit var editProfileActivityLauncher: ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // After the edit screen finishes with RESULT_OK, a short "saved" snackbar is shown.
        editProfileActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // The snackbar is anchored to the toolbar, so a result that arrives while there is
                // no view is silently dropped.
                binding?.appToolbar?.toolbar?.let { toolbar ->
                    Snackbar.make(toolbar, R.string.saved, Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; later callbacks see null and skip their UI work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenView(
            screenView = Analytics.Screens.clientProfileScreen,
            feature = Analytics.FlowNames.tabNavigationFlow,
            region = Analytics.ScreenNames.menuScreenName,
        )

        // A local binding is used during setup, and the field is assigned only on the last line of
        // this method.
        val binding = MainLayoutBinding.bind(view)

        binding.appToolbar.toolbar.apply {
            setupWithNavController(findNavController())
            inflateMenu(R.menu.menu_profile)
            setOnMenuItemClickListener { onToolbarMenuItemClicked(it, context) }
        }

        with(subscriberClientProfileViewModel) {
            // The emitted value is ignored; updateEditMenuItem reads editAllowed.value itself.
            editAllowed.observe(viewLifecycleOwner) { updateEditMenuItem() }
            classCountStatus.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Result.SuccessResult ->
                        onClassCountStatusChanged(result.value)
                    is Result.ErrorResult -> {
                        // An error hides the class count; results that are neither success nor
                        // error leave the header unchanged.
                        this@ProfileFragment.binding?.profileHeader?.classCount?.visibility = View.GONE
                    }
                    else -> Unit
                }
            }
            profileEvents.observe(viewLifecycleOwner) { _ ->
                // Observed without handling the value.
            }
        }

        with(userViewModel) {
            // Turns the user's name into a dropdown that opens the user-switch popup only when
            // related users exist.
            hasRelatedUsersFlag().observe(viewLifecycleOwner) { hasRelatedUsers ->
                this@ProfileFragment.binding?.profileHeader?.userFullName?.apply {
                    if (hasRelatedUsers) {
                        isClickable = true
                        setOnClickListener {
                            userSelectionPopupWindow.showAt(it)
                            trackUsersView(Analytics.ScreenNames.profileScreenName, AnalyticsContext.current())
                        }
                        // Puts an expand icon at the end of the name; if the fragment has no
                        // context, no icon is set.
                        setCompoundDrawablesWithIntrinsicBounds(
                            null, null,
                            this@ProfileFragment.context?.let {
                                ContextCompat.getDrawable(it, R.drawable.ic_expand_more)
                            },
                            null
                        )
                        setAccessibility(
                            role = getString(R.string.role_description_dropdown_button),
                            label = getString(R.string.action_label_switch_user),
                            trait = true
                        )
                    } else {
                        // Undoes the dropdown state: no listener, not clickable, no icon, and
                        // default accessibility.
                        setOnClickListener(null)
                        isClickable = false
                        setCompoundDrawables(null, null, null, null)
                        setAccessibility()
                    }
                }
            }

            // Each selected-user emission resets the layout for the auth state, fills in the name
            // and photo only for an authenticated non-null user, and always refreshes visits.
            getSelectedUser().observe(viewLifecycleOwner) { user ->
                updateUserState(isAuthenticated())

                if (isAuthenticated() && user != null) {
                    bindSelectedUser(user)
                }
                subscriberClientProfileViewModel.refreshVisits()
            }

            getErrorLiveDataValue().observe(viewLifecycleOwner) { throwable ->
                if (isVisible) {
                    // Errors are shown only while the fragment is visible, so errors emitted while
                    // it is hidden are not displayed.
                    ErrorDisplay.show(activity, throwable)
                }
            }
        }

        userSelectionPopupWindow = UserSelectionPopupWindow(
            requireContext(),
            layoutInflater,
            viewLifecycleOwner,
            userViewModel,
            R.string.switch_profile,
            screenName = Analytics.ScreenNames.profileScreenName
        )

        // The Compose content starts with an empty visit list, and the view is made visible once
        // the content composes.
        binding.progressTrackingView.setContent {
            val visits by subscriberClientProfileViewModel.visits.observeAsState(emptyList())

            visits?.let {
                val visitSummaries = it.map { mbVisit -> mbVisit.toVisitSummary(requireContext()) }
                with(binding.progressTrackingView) {
                    // make it visible when the progress tracking is ready
                    visibility = View.VISIBLE
                    ProgressTrackingData(visitSummaries).ProgressTracking()
                }
            }
        }

        // Each emission refreshes metrics only when the flag is true, and always calls
        // setupViewPager, which builds the adapter only once.
        subscriberClientProfileViewModel.metricsEnabled.observe(viewLifecycleOwner) {
            if (it) {
                subscriberClientProfileViewModel.refreshMetrics()
            }

            setupViewPager()
        }

        this.binding = binding
    }

    /**
     * The menu is inflated in onViewCreated, so before that the edit item is not found and nothing
     * changes.
     */
    private fun updateEditMenuItem() {
        val menu = binding?.appToolbar?.toolbar?.menu
        menu?.findItem(R.id.edit)?.isVisible = subscriberClientProfileViewModel.editAllowed.value.isTrue
    }

    /**
     * Only the edit item is consumed; every other item returns false so the navigation setup can
     * handle it.
     */
    private fun onToolbarMenuItemClicked(menuItem: MenuItem, context: Context): Boolean =
        when (menuItem.itemId) {
            R.id.edit -> {
                editProfileActivityLauncher.launch(
                    Intent(
                        context,
                        EditProfileActivity::class.java,
                    )
                )
                true
            }
            else -> false
        }

    private fun setupViewPager() {
        val binding = binding ?: return
        // Signed-out users get no adapter, and clearing it lets a later sign-in build the tabs
        // again.
        if (!userViewModel.isAuthenticated()) {
            binding.pager.adapter = null
            return
        }

        // If viewpager already configured, don't reconfigure
        if (binding.pager.adapter != null) return

        // ProfileFragment auto-navigates to schedule tab unless specified via a deep link
        val uri = activity?.intent?.data
        val adapter = ProfileTabsAdapter(
            context = binding.pager.context,
            uri = uri,
            fragment = this@ProfileFragment,
            showMetricsTab = subscriberClientProfileViewModel.metricsEnabled.value ?: false
        )
        // Keeps every other page alive offscreen, with a floor of one. For example, 3 tabs give a
        // limit of 2, and a single tab gives 1 instead of 0.
        binding.pager.offscreenPageLimit = (adapter.itemCount - 1).coerceAtLeast(1)
        binding.pager.adapter = adapter

        // Tab titles come from the adapter, and the third argument keeps the tabs in step with
        // adapter changes.
        TabLayoutMediator(binding.viewTabLayout.tabLayout, binding.pager, true) {
                tab, position ->
            configureTab(adapter, tab, position)
        }.attach()

        uri?.lastPathSegment
            ?.also { lastSegment ->
                val index = try {
                    // A segment such as "schedule" is upper-cased with Locale.US so that the enum
                    // lookup does not depend on the device locale; the ordinal is used as the page
                    // index.
                    ProfileTabs.valueOf(lastSegment.uppercase(Locale.US)).ordinal
                } catch (e: IllegalArgumentException) {
                    // An unknown segment falls back to the schedule tab instead of throwing.
                    ProfileTabs.SCHEDULE.ordinal
                }
                binding.pager.currentItem = index
            }
    }

    private fun configureTab(adapter: ProfileTabsAdapter, tab: TabLayout.Tab, position: Int) {
        tab.text = adapter.titleFor(position)
    }

    /**
     * Applies the header, scrolling, text style and visibility rules for one auth state, starting
     * from a cleared header.
     */
    private fun updateLoggedInLayout(isLoggedIn: Boolean) {
        val binding = binding ?: return

        // Reset current header layout before we update anything else.
        binding.profileHeader.userFullName.text = ""
        binding.profileHeader.classCount.text = ""
        binding.profileHeader.profilePhoto.setImageResource(R.drawable.profile_picture_default)

        // The header scrolls and collapses only when logged in
        (binding.collapsingToolbar.layoutParams as? AppBarLayout.LayoutParams)?.apply {
            // When signed in, the header scrolls away until it collapses; when signed out, it only
            // snaps.
            scrollFlags = if (isLoggedIn) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }

        // The name style differs between the logged in and logged out states.
        TextViewCompat.setTextAppearance(
            binding.profileHeader.userFullName,
            if (isLoggedIn) R.style.Headline4_Primary else R.style.Headline6_Primary,
        )
        // Signed in, the header divider is painted white; signed out, its background is removed.
        if (isLoggedIn) {
            binding.profileHeader.headerDivider.apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }
        } else {
            ViewCompat.setBackground(binding.profileHeader.headerDivider, null)
        }

        // Hide the unused layout
        binding.loggedOutStateContainer.isVisible = isLoggedIn.not()

        // The tabs and view pager are only shown when logged in
        binding.viewTabLayout.tabLayout.isVisible = isLoggedIn
        // The tab divider and pager follow the tab layout's visibility.
        binding.tabDivider.isVisible = isLoggedIn
        binding.pager.isVisible = isLoggedIn
    }

    /**
     * Shows the selected user's name and loads their photo into the header image.
     */
    private fun bindSelectedUser(user: UserIdentityState) {
        val binding = binding ?: return

        binding.profileHeader.userFullName.text = user.fullName
        binding.profileHeader.userFullName.isVisible = true

        // Load header profile photo
        user.loadProfileImage(binding.profileHeader.profilePhoto)
    }

    /**
     * Loaded shows a pluralized count, using the count both to choose the form and as its
     * argument, so 1 picks the singular string; Unavailable hides it.
     */
    private fun onClassCountStatusChanged(status: ClassCountStatus) {
        when (status) {
            is ClassCountStatus.Loaded -> {
                binding?.profileHeader?.apply {
                    classCount.text =
                        resources.getQuantityString(
                            R.plurals.profile_classes_attended,
                            status.count,
                            status.count,
                        )
                    classCount.isVisible = true
                }
                binding?.profileHeader?.classCount?.text =
                    resources.getQuantityString(
                        R.plurals.profile_classes_attended,
                        status.count,
                        status.count,
                    )
            }
            is ClassCountStatus.Unavailable -> {
                // Any other status leaves the class count as it was.
                binding?.profileHeader?.classCount?.isVisible = false
            }
            else -> Unit
        }
    }

    /**
     * Handles updating the current UI when the user state changes.
     */
    private fun updateUserState(isAuthenticated: Boolean) {
        // Nothing happens without a view, and the layout reset runs before any data is reloaded or
        // any placeholder is set.
        val binding = binding ?: return
        updateLoggedInLayout(isAuthenticated)

        if (isAuthenticated) {
            // Signed-in users trigger a fresh profile load.
            subscriberClientProfileViewModel.reload()
        } else {
            // Use a cleared state header value until data is loaded.
            binding.profileHeader.userFullName.text = getString(R.string.profile_logged_out_header)
            binding.profileHeader.profilePhoto.setImageResource(R.drawable.ic_profile_default)

            binding.loggedOutState.composeView.setContent {
                BmaTheme {
                    LoggedOutContent(viewModel = this@ProfileFragment)
                }
            }
            // Attach onClick listener to the "Create account" button
            binding.loggedOutState.createAccount.setOnClickAction {
                // Marks the user data as refreshing before navigating to authentication in
                // create-account mode.
                userViewModel.setRefreshing(true)
                val action = AuthNavGraphDirections
                    .actionAuth(AuthenticationActivity.StartMode.CREATE_ACCOUNT)
                findNavController().navigate(action)
            }
        }
    }

    /**
     * Expands the app bar, animates to the first page, and scrolls the first schedule child
     * fragment, if there is one, to its top.
     */
    fun scrollToTop() {
        binding?.appBar?.setExpanded(true)
        binding?.pager?.setCurrentItem(0, true)
        val fragments = childFragmentManager.fragments
        fragments.filterIsInstance<ProfileScheduleFragment>()
            .firstOrNull()?.scrollToTop()
    }

    companion object
}
