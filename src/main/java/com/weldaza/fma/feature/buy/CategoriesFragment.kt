/*
 * Shows the buy-tab list of service categories and switches between a logged-in list, a logged-out
 * sign-in prompt and an empty or error panel. onViewCreated sets up the toolbar, swipe refresh and
 * LiveData observers on the buy, user and location view models. It stores the binding last, and
 * the other methods read it null-safely, so they do nothing before then or after onDestroyView
 * clears it. onStart picks the logged-in or logged-out state, and location changes, quick-picker
 * results and user switches trigger further loads. Opening a category launches a services activity
 * whose matching result shows a confirmation dialog.
 */
package com.weldaza.fma.feature.buy

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.composables.EmptyErrorIcons
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.composables.EmptyErrorViewState
import com.weldaza.fma.feature.common.navigation.setupBackToolbar
import com.weldaza.fma.feature.common.navigation.setupNavigationToolbar
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.view.UserSelectionPopupWindow
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.location.domain.interactor.LocationInteractor
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.location.util.showLocationQuickPicker
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.fma.util.SuccessDialogFactory
import app.analytics.Analytics
import app.analytics.sendScreenView
import databinding.FragmentCategoriesBinding
import logging.Logger
import location.LocationState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.AnalyticsContext
import app.model.SettingsTarget
import quickpicker.QuickPickerResult
import com.weldaza.fma.core.data.remote.model.ServiceCategory

class CategoriesFragment : Fragment(R.layout.fragment_categories),
  Toolbar.OnMenuItemClickListener,
  QuickPickerDialogFragment.Listener {

    /**
     * Null whenever no view exists, so every use goes through a safe call or an early return.
     */
    private var binding: FragmentCategoriesBinding? = null

    /**
     * fromMenu selects both the toolbar setup and the screen name sent with the screen-view event.
     */
    private val navArgs by navArgs<CategoriesFragmentArgs>()

    val buyViewModel: BuyViewModel by viewModel()

    /**
     * sharedViewModel scopes this to the host activity, so the selected user and refresh state are
     * shared with other fragments there.
     */
    private val userViewModel: UserViewModel by sharedViewModel()

    /**
     * Activity-scoped like userViewModel; its locationState drives loads and errors in the
     * observer set up in onViewCreated.
     */
    private val locationViewModel: LocationQuickPickerViewModel by sharedViewModel()
    /**
     * onMenuItemClick uses execute() to choose between the shared location picker and a
     * QuickPickerDialogFragment.
     */
    private val locationInteractor: LocationInteractor by inject()

    /**
     * Created near the end of onViewCreated; the popup-event observer reads it with a safe call.
     */
    private var popupWindow: UserSelectionPopupWindow? = null


  /**
   * Used only for an empty result with no error: a no-pricing header with the block icon.
   */
  private fun bindEmptyMessage() {
        binding?.emptyLayout?.setContent {
            BmaTheme {
                EmptyErrorView(
                    state = EmptyErrorViewState(
                        header = getString(R.string.pricing_isnt_available),
                        icon = EmptyErrorIcons.Block
                    )
                )
            }
        }
    }

    /**
     * Replaces any earlier content of the same compose view, so the last call wins.
     */
    private fun bindErrorMessage(message: String) {
        binding?.emptyLayout?.setContent {
            errorMessageContent(message, this@CategoriesFragment)
        }
    }

    /**
     * Returns without launching when the fragment is detached. Launching through serviceLauncher
     * routes the services screen's result back to the callback below.
     */
    internal fun openServices(category: SettingsTarget, autoPayLabel: AutopaysLabel) {
        val context = context ?: return
        val intent = Intent(context, BuyServicesActivity::class.java)
        intent.putExtra("posServicesFragment_ARG_CATEGORY", ServiceCategory.from(category, context, autoPayLabel))
        intent.putExtra("posServicesFragment_ARG_REGION", Analytics.ScreenNames.buyScreenName)
        serviceLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. Only a result code equal to SELECT_CATEGORY shows the dialog;
     * any other code, including cancel, is ignored.
     */
    private val serviceLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Confirm the purchase once the services screen reports success
        if (it.resultCode == SELECT_CATEGORY) {
            // Either extra may be missing, in which case null is passed to the dialog factory.
            val productName = it?.data?.getStringExtra("ShoppingCart.ARG_PRODUCT_NAME")
            val firstName = it?.data?.getStringExtra("ShoppingCart.ARG_USER_FIRST_NAME")
            SuccessDialogFactory.create(
              requireContext(),
              childFragmentManager,
              "success dialog tag",
              null,
              productName,
              firstName
            )
              .show(childFragmentManager, "success dialog tag")
        }

    }

    /**
     * Used by swipe refresh and user changes; it passes true where the other call sites use
     * loadCategories' default argument.
     */
    private fun reload() {
        buyViewModel.loadCategories(true)
    }

    /**
     * The list and the empty layout are always given opposite visibilities. When isEmpty is true,
     * the error picks the text: NoNetworkException gives the network message, ServerException or
     * any other non-null error gives the didn't-load message, and null gives the plain empty view.
     * When isEmpty is false, the empty content is left as it was but hidden.
     */
    internal fun updateEmptyState(isEmpty: Boolean, error: Throwable? = null) {
        val binding = binding ?: return
        binding.categoryList.visibility = if (!isEmpty) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.emptyLayout.visibility = if (isEmpty) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (isEmpty) {
            when (error) {
                is NoNetworkException -> {
                    bindErrorMessage(binding.emptyLayout.context.getString(R.string.generic_error_message_network_unavailable))
                }
                is ServerException -> {
                    bindErrorMessage(binding.emptyLayout.context.getString(R.string.sorry_pricing_didnt_load))
                }
                null -> {
                    bindEmptyMessage()
                }
                else -> {
                    bindErrorMessage(binding.emptyLayout.context.getString(R.string.sorry_pricing_didnt_load))
                }
            }
        }
    }

    private fun setLoggedInVisibility(isLoggedIn: Boolean) {
        // The included logged-out layout's root view is itself named loggedOutState.
        binding?.loggedOutState?.loggedOutState?.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
        binding?.loggedInState?.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    }

    /**
     * When logged in, categories load only if the adapter is missing or holds zero items. For
     * example, returning to the screen with 12 items shown triggers no fetch, but a null adapter
     * does. When logged out, the prompt and the create-account action are bound before the prompt
     * is made visible.
     */
    private fun updateUserState(isLoggedIn: Boolean) {
        binding?.apply {
            if (isLoggedIn) {
                setLoggedInVisibility(true)

                // Only load when no categories are shown yet
                val hasContent = categoryList.adapter?.itemCount?.let { it > 0 } ?: false
                if (!hasContent) {
                    buyViewModel.loadCategories()
                }

            } else {
                loggedOutState.header.setText(R.string.sign_in_to_browse_header)
                loggedOutState.loggedOutCompose.setContent {
                    BmaTheme {
                        loggedOutContent(
                        view = this@CategoriesFragment,
                        )
                    }
                }
                loggedOutState.createAccount.setOnClickAction {
                    userViewModel.setRefreshing(true)
                    // Sets refreshing before leaving for account creation, then opens
                    // authentication in CREATE_ACCOUNT mode.
                    val navDirections = CtaContent.toAuthentication(AuthenticationActivity.StartMode.CREATE_ACCOUNT)
                    findNavController().navigate(navDirections)
                }

                setLoggedInVisibility(false)
            }
        }
    }

    /**
     * Always forces the empty state, so a null error shows the plain empty message rather than an
     * error.
     */
    internal fun showError(error: Throwable?) {
        updateEmptyState(true, error)
    }

    fun scrollToTop() {
        binding?.categoryList?.smoothScrollToPosition(0)
    }

  /**
   * Any success reloads categories and refreshes the user; a Reauth value only adds a debug log.
   * An error goes to the empty/error panel.
   */
  override fun onQuickPickerResult(result: Result2<QuickPickerResult>) {
    when (result) {
      is Result2.SuccessResult -> {
          buyViewModel.loadCategories()
          (result.value as? QuickPickerResult.Reauth)?.let {
              if (it.isReauthRequested()) {
                  Logger.debug("onQuickPickerResult: ReauthRequested.")
              }
          }
          userViewModel.refresh()
        }
        is Result2.ErrorResult -> showError(result.error)
    }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Returns true only for the location selector, consuming that click; any other item returns
     * false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.locationSelector) {
            if (locationInteractor.execute()) {
                showLocationQuickPicker(locationViewModel)
            } else {
                QuickPickerDialogFragment.newInstance(Analytics.ScreenNames.retailScreenName).apply {
                    setListener(this@CategoriesFragment)
                }.show(childFragmentManager, "CategoriesFragment.QuickPickerDialogFragment")
            }
            return true
        }
        return false
    }

    /**
     * Runs on every start, so coming back from sign-in re-checks the login state.
     */
    override fun onStart() {
        super.onStart()
        updateUserState(buyViewModel.isLoggedIn())
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenView(
          Analytics.Screens.buyScreen,
          Analytics.FlowNames.tabNavigationFlow,
          if (navArgs.fromMenu) Analytics.ScreenNames.moreScreenName else Analytics.ScreenNames.menuScreenName
        )

        // Binds to the view already inflated from the layout given to the Fragment constructor.
        val categoryBinding = FragmentCategoriesBinding.bind(view)

      // Gives the toolbar's data binding a lifecycle owner and the user view model so its bound
      // expressions update with the view.
      categoryBinding.toolbarBinding.setLifecycleOwner(viewLifecycleOwner)
      categoryBinding.toolbarBinding.setViewModel(userViewModel)

        categoryBinding.toolbarBinding.apply {

            if (navArgs.fromMenu) {
                setupNavigationToolbar(
                    toolbar = toolbar,
                    navController = findNavController(),
                    fragmentActivity = activity
                )
            } else {
                setupBackToolbar(
                    toolbar = toolbar,
                    navController = findNavController()
                )

            }

            // inflate the menu
            toolbar.inflateMenu(R.menu.menu_pos_categories)
            // This fragment implements Toolbar.OnMenuItemClickListener, so clicks on menu items
            // come to onMenuItemClick.
            toolbar.setOnMenuItemClickListener(this@CategoriesFragment)

        }


        categoryBinding.swipeRefresh.setOnRefreshListener {
            reload()
        }

        // Tied to viewLifecycleOwner, so these observers are removed when the view is destroyed.
        buyViewModel.categories.observe(viewLifecycleOwner, bindCategories(categoryBinding))
        buyViewModel.loading.observe(viewLifecycleOwner, bindLoadingState(categoryBinding))
        buyViewModel.errorState.observe(viewLifecycleOwner, bindErrorState(categoryBinding, this))
        userViewModel.getSelectedFirstNameLiveData().observe(viewLifecycleOwner, bindSelectedFirstName(categoryBinding, this@CategoriesFragment))

        // Each popup event shows the user picker anchored below the toolbar and records a
        // users-view event for the buy screen.
        userViewModel.getAlarmPopUpEvent().observe(viewLifecycleOwner) {
            popupWindow?.showAsDropDown(categoryBinding.toolbarBinding.toolbar)
            userViewModel.trackUsersView(
              Analytics.ScreenNames.buyScreenName,
              AnalyticsContext.current()
            )
        }

        // Reload categories when the selected family account user changes
        userViewModel.getSelectedUser().observe(viewLifecycleOwner) {
            // A new LiveData observer receives the current value once, so a user who is already
            // selected also triggers a reload whenever the view is recreated.
            reload()
        }
        popupWindow = UserSelectionPopupWindow(
          requireContext(),
          layoutInflater,
          viewLifecycleOwner,
          userViewModel,
          R.string.who_are_you_buying_for,
          Analytics.ScreenNames.buyScreenName
        )

        // Empty reloads categories and refreshes the user, Idle only refreshes the user, and
        // Failure logs the error and shows the error panel.
        locationViewModel.locationState.observe(viewLifecycleOwner) {
            when (it) {
                is LocationState.LocationEmpty -> {
                    buyViewModel.loadCategories()
                    userViewModel.refresh()
                }

                is LocationState.LocationIdle -> {
                    Logger.debug("LocationQuickPicker: ReauthRequested.")
                    userViewModel.refresh()
                }

                is LocationState.LocationFailure -> {
                    Logger.tag("CategoriesFragment").error(
                      it.error,
                      "Received error from LocationQuickPicker"
                    )
                    showError(it.error)
                }
            }

        }

        // Assigned only after all setup, so binding-based methods are no-ops until then.
        this.binding = categoryBinding
    }

    /**
     * Does nothing when the fragment has no context.
     */
    override fun openNavigation() {
        context?.let { NavigationActivityHelper.startInitLocationActivity(it) }
    }

    companion object {
        /**
         * The services activity must finish with exactly this result code for serviceLauncher to
         * show the success dialog.
         */
        const val SELECT_CATEGORY = 555
    }
}
