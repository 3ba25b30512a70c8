/*
 * Builds its screen as a ComposeView that observes three LiveData values of MoreViewModel and the
 * secondaryItems of the activity-scoped BottomNavigationViewModel, so the column redraws whenever
 * any of them changes. Data flows one way: onResume asks the view model to load, the view model
 * publishes the user state, the items and the location name, and the composition renders them.
 * Taps go back out through the two private open overloads, which either navigate or ask the view
 * model to log out.
 */
package com.weldaza.fma.feature.navigation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.analytics.Analytics
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.more.compose.MoreSignInView
import com.weldaza.fma.feature.more.compose.MoreUserHeaderView
import com.weldaza.fma.feature.navigation.domain.interactor.MoreTabItem
import com.weldaza.fma.feature.navigation.domain.interactor.MoreUserState
import com.weldaza.fma.util.NavigationActivityHelper
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The More tab: the member's header with his barcode (or the sign-in prompt), then the tabs that the bottom bar has
 * no room for, then the tab's items.
 */
class MoreFragment : Fragment() {

    /**
     * Fragment-scoped, so this tab keeps its own instance.
     */
    private val viewModel: MoreViewModel by viewModel()
    /**
     * Shared with the activity, so the tabs listed here come from the same instance that drives
     * the bottom bar.
     */
    private val navigationViewModel: BottomNavigationViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Releases the composition when the fragment's view tree is destroyed, even if the
            // fragment itself is kept.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BmaTheme {
                    // Has no initial value, so until the first load delivers, the header slot
                    // stays empty (the null branch below).
                    val userState = viewModel.userState.observeAsState()
                    val items = viewModel.items.observeAsState()
                    // Starts as an empty string, matching the view model's own initial value, so
                    // the header never receives null.
                    val locationName = viewModel.locationName.observeAsState("")
                    // Collected as state, so the current tab list is available on the first frame.
                    val tabs = navigationViewModel.secondaryItems.collectAsState()
                    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                        // userId takes checkInId, which may be null when there is no barcode;
                        // locationName is empty when the owner has a single location.
                        when (val user = userState.value) {
                            is MoreUserState.SignedIn -> MoreUserHeaderView(
                                userName = user.userName,
                                userInitials = user.userInitials,
                                userId = user.checkInId,
                                imageUrl = user.imageUrl,
                                barcodeFormat = user.barcodeFormat,
                                locationName = locationName.value,
                                onClick = { showProfile() }
                            )

                            // Opens AuthenticationActivity in login mode; onResume reloads the tab
                            // when the member comes back.
                            MoreUserState.SignedOut -> MoreSignInView(onSignInClick = { openSignIn() })
                            // A null state means load has not delivered yet, and nothing is drawn
                            // in its place.
                            null -> Unit
                        }
                        // One row per secondary tab; a null list draws none.
                        tabs.value?.forEach { tab ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { open(tab) }
                                    .padding(horizontal = 16.dp, vertical = 16.dp)
                            ) {
                                // The icon is decorative, so screen readers read only the title
                                // beside it.
                                Icon(painter = painterResource(tab.iconRes), contentDescription = null)
                                Text(
                                    text = stringResource(tab.titleRes),
                                    style = MaterialTheme.typography.body1,
                                    modifier = Modifier.padding(start = 16.dp)
                                )
                            }
                            // A divider follows every row, the last one included.
                            Divider()
                        }
                        // Items keep the order GetMoreTabItems built: ChangeLocation, then
                        // PushNotifications, then SignOut, each only when it applies.
                        items.value?.items?.forEach { item ->
                            Text(
                                text = stringResource(item.titleRes()),
                                style = MaterialTheme.typography.body1,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { open(item) }
                                    .padding(horizontal = 16.dp, vertical = 16.dp)
                            )
                            Divider()
                        }
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Back from signing in or from an item's screen: the member or the location may have changed
        viewModel.load()
    }

    /**
     * Used as an expression, so this when must cover every MoreTabItem; a new item fails to
     * compile here until it gets a title.
     */
    private fun MoreTabItem.titleRes(): Int = when (this) {
        MoreTabItem.ChangeLocation -> R.string.change_location
        MoreTabItem.PushNotifications -> R.string.notification_categories_title
        MoreTabItem.SignOut -> R.string.more_sign_out
    }

    private fun open(item: MoreTabItem) {
        when (item) {
            // Starts the location picker and passes the More screen's analytics name as the
            // source.
            MoreTabItem.ChangeLocation -> NavigationActivityHelper.startInitLocationActivity(
                requireContext(), true, Analytics.ScreenNames.moreScreenName
            )
            MoreTabItem.PushNotifications -> findNavController().navigate(R.id.action_more_to_push_notifications)
            // Logout runs in the view model, which reloads the tab once logout finishes.
            MoreTabItem.SignOut -> viewModel.logout(Analytics.ScreenNames.moreScreenName)
        }
    }

    /** A tab opened from the menu: its destination, told so (the buy tab then names the More tab as where it came from). */
    private fun open(tab: NavigationTab) {
        findNavController().navigate(tab.itemId, bundleOf("fromMenu" to true))
    }

    private fun openSignIn() {
        // The arguments travel as the intent's extras bundle.
        startActivity(
            Intent(requireContext(), AuthenticationActivity::class.java)
                .putExtras(AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
        )
    }

    /** The header is the member: his profile tab. */
    private fun showProfile() {
        // Selecting the bar's item leaves the navigation to the bar's own listener; if the
        // activity has no such view, nothing happens.
        requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation)?.selectedItemId = R.id.profile_nav
    }

    /** The tab was selected again: back to the top of the screen. */
    fun scrollToTop() {
        view?.scrollTo(0, 0)
    }
}
