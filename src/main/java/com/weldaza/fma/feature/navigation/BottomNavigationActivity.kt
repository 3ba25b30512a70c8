/*
 * Hosts the main bottom-navigation screen. onCreate builds the nav graph with a start destination
 * chosen from intent extras and flags, then collects the view model's tab list to rebuild the
 * menu, set up tab reselection and route any deep link or web link in the extras. onPostCreate
 * wires bottom bar visibility, shows the privacy dialog, follows a parcelable URI extra and shows
 * a booking-result snackbar. homeEnabled is read once from the intent and decides whether home is
 * the default tab and whether the book tab is selected programmatically.
 */
package com.weldaza.fma.feature.navigation

import app.analytics.Analytics
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.weldaza.bsma.R
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.flags.ProductFlags
import com.weldaza.fma.feature.book.BookFragment
import com.weldaza.fma.feature.book.presentation.BookState
import com.weldaza.fma.feature.buy.CategoriesFragment
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.home.presentation.Booking
import com.weldaza.fma.feature.home.presentation.HomeFragment
import com.weldaza.fma.feature.profile.ProfileFragment
import com.weldaza.fma.feature.video.VideoCategoriesFragment
import com.weldaza.fma.util.AppPreferences
import com.weldaza.fma.util.DeepLink
import com.weldaza.fma.util.consumeDeepLink
import com.weldaza.fma.util.consumeWebLink
import com.weldaza.fma.views.fragments.dialogs.PrivacyPolicyDialog
import com.google.android.material.snackbar.Snackbar
import customtabs.branded
import databinding.BottomNavigationBinding
import formatting.AnalyticsValue
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.shorturl.ClassUris

@StabilityInferred(parameters = 0)
class BottomNavigationActivity : BmaAppCompatActivity() {

    /**
     * Supplies the tab items and stores the pending region for the book tab.
     */
    private val viewModel: BottomNavigationViewModel by viewModel()
    /**
     * Exposes bottomNavVisibility, which is observed in onPostCreate.
     */
    private val sharedViewModel: NavigationRouter by viewModel()
    private val navConfig: ClassUris by inject()
    private lateinit var binding: BottomNavigationBinding
    /**
     * Set from the "home_enabled" extra in onCreate and stays false when that extra is absent.
     */
    private var homeEnabled = false

    /**
     * A link equal to the class-list URI only switches to the book tab. Otherwise the target tab
     * is book when the link names book or home is disabled, and home in all other cases. For
     * example, tab "home" with homeEnabled false gives "book".
     */
    private fun navigateToDeepLink(deepLink: DeepLink, region: String) {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController

        if (deepLink.uri == navConfig.classList()) {
            selectBookTab(region)
            return
        }

        val targetTab = when {
            deepLink.getTab() == "book" -> "book"
            !homeEnabled -> "book" // If HOME disabled, default to book
            else -> "home"
        }

        // Only class links navigate; any other link ends here without navigating.
        if (deepLink.isClassLink()) {
            when (targetTab) {
                "home" -> {
                    val direction = Booking.bookingDirections(
                        classId = deepLink.getClassId(),
                        categoryId = deepLink.getSiteId(),
                        rateCode = region
                    )
                    navController.navigate(direction)
                }

                "book" -> {
                    // Selects the book tab before pushing class details, so the details open after
                    // the tab switch.
                    selectBookTab(region)
                    val direction = navConfig.viewClassDetails(deepLink.getSiteId(), deepLink.getClassId(), region)
                    navController.navigate(direction)
                }
            }
        }
    }

    /**
     * The region is always stored, but the menu selection changes only when home is enabled.
     */
    private fun selectBookTab(region: String) {
        viewModel.setPendingRegion(region)
        if (homeEnabled) {
            binding.bottomNavigation.selectedItemId = R.id.book_nav
        }
    }

    /**
     * Anchored to snackbarAnchor so the message appears above that view rather than over it.
     */
    private fun showSnackbar(message: String) {
        Snackbar.make(binding.snackbarHost, message, Snackbar.LENGTH_SHORT)
            .setAnchorView(binding.snackbarAnchor)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated first because the collector and onPostCreate use binding; the view is attached
        // at the end of onCreate.
        binding = BottomNavigationBinding.inflate(layoutInflater)

        homeEnabled = intent.extras?.getBoolean("home_enabled") ?: false

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController
        val navGraph = navController.navInflater.inflate(R.navigation.bottom_nav)
        val fallbackStartDest = R.id.book_nav

        // With the flag on, "home" or "profile" in the "result" extra picks that tab. Any other
        // value falls back to home, or to book_nav when home is disabled. For example, a missing
        // result with homeEnabled false starts at book_nav.
        if (DevelopmentFlags.EXIT_CLASS_DETAILS_POST_BOOKING.isEnabled) {
            // Get start destination based on data from intent extra.
            val startDestination =  when (intent.extras?.getString("result")) {
                "home" -> R.id.home_nav
                "profile" -> R.id.profile_nav
                else -> if (homeEnabled) R.id.home_nav else fallbackStartDest
            }
            navGraph.setStartDestination(startDestination)
            // Removed after reading so this intent's result is not applied again.
            intent.removeExtra("result")
        } else {
            // Set default start destination
            navGraph.setStartDestination(if (homeEnabled) R.id.home_nav else fallbackStartDest)
        }

        // The graph is assigned only after its start destination is set, so navigation begins at
        // the chosen tab.
        navController.graph = navGraph

        lifecycleScope.launch {

            // A null list is skipped. Every non-null emission rebuilds the menu and runs the whole
            // extras handling below again.
            viewModel.primaryItems.collect { items ->
                if (items == null) return@collect
                // Clearing first keeps repeated emissions from stacking duplicate items.
                binding.bottomNavigation.menu.clear()
                items.forEach { tab ->
                    binding.bottomNavigation.menu
                        .add(0, tab.itemId, 0, tab.titleRes)
                        .setIcon(tab.iconRes)
                }

                // Tab selection navigates by matching each tab.itemId to a destination id in the
                // graph.
                binding.bottomNavigation.setupWithNavController(navController)
                binding.bottomNavigation.setOnItemReselectedListener { item ->
                    val navHost = supportFragmentManager
                        .findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
                    // Reselecting a tab scrolls the listed root fragments to the top. Any other
                    // child, such as a deeper screen, is popped off the back stack one step.
                    val childFragment = navHost?.childFragmentManager?.fragments?.get(0)
                    when (childFragment) {
                        is HomeFragment -> childFragment.scrollToTop()
                        is BookFragment -> childFragment.scrollToTop()
                        is VideoCategoriesFragment -> childFragment.scrollToTop()
                        is ProfileFragment -> childFragment.scrollToTop()
                        is MoreFragment -> childFragment.scrollToTop()
                        is CategoriesFragment -> childFragment.scrollToTop()
                        else -> navHost?.childFragmentManager?.popBackStack()
                    }
                }

                // The region comes from the sanitized "region" extra, or the deep-link screen name
                // when that extra is missing.
                intent.extras?.let { validExtras ->
                    val region = validExtras.getString("region")
                        ?.let(AnalyticsValue::sanitize) ?: Analytics.ScreenNames.deepLinkScreenName

                    validExtras.consumeDeepLink()?.let { deepLink ->
                        navigateToDeepLink(deepLink, region)
                    }

                    // Show custom tab when the user navigates to a web link from a push notification message.
                    if (ProductFlags.CUSTOM_WEB_LINK_PUSH_NOTIFICATIONS.isEnabled) {
                        // Web links open in a branded custom tab, and only while the product flag
                        // is on.
                        validExtras.consumeWebLink()?.let { uri ->
                            CustomTabsIntent.Builder()
                                .branded(this@BottomNavigationActivity)
                                .build()
                                .launchUrl(this@BottomNavigationActivity, uri)
                        }
                    }
                }
            }
        }

        setContentView(binding.root)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // observing changes in bottom navigation visibility from LiveData
        sharedViewModel.bottomNavVisibility.observe(this) { isVisible ->
            binding.bottomNavigation.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        // Display privacy policy dialog
        val dialog = supportFragmentManager.findFragmentByTag("privacy_policy_tag") as DialogFragment?
        if (!AppPreferences.isPrivacyPolicyDismissed(this) && dialog == null) {
            // The tag lookup keeps a second dialog from being added when the fragment manager
            // already holds one.
            PrivacyPolicyDialog().show(supportFragmentManager, "privacy_policy_tag")
        }

        if (intent.hasExtra("uri_argument")) {
            // API 33 and newer use the typed getParcelable overload; older versions use the
            // untyped one.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getParcelable("uri_argument", Uri::class.java)
            } else {
                intent.extras?.getParcelable("uri_argument")
            }

            uri?.let {
                val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                val navController = navHost.navController
                // Navigates by deep-link URI, matched against the destinations in the current
                // graph.
                navController.navigate(it)
            }
        }

        if (DevelopmentFlags.EXIT_CLASS_DETAILS_POST_BOOKING.isEnabled) {
            // Display snackbar message based on result of booking
            intent.extras?.getString("booking_action")?.let { action ->
                when (action) {
                    // The extra is compared with simple class names: Dismiss shows the
                    // cancel-success text and Retry shows the left-waitlist text. Other values
                    // show nothing, but the extra is still removed.
                    BookState.BookAction.Dismiss::class.simpleName -> {
                        showSnackbar(getString(R.string.booking_cancel_success))
                    }
                    BookState.BookAction.Retry::class.simpleName -> {
                        showSnackbar(getString(R.string.booking_you_have_left_waitlist))
                    }
                }
                intent.removeExtra("booking_action")
            }
        }
    }

    companion object
}
