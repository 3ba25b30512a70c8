/*
 * Shows a buyable catalog list, either for one selected item (class type, appointment or schedule)
 * with a Compose header above it, or for a service category. onViewCreated builds the
 * CartCheckoutPresenter, and onResume registers this fragment as its catalog listener; when the
 * data is stale or eligible, onResume resets the catalog state and refreshes. If settings are not
 * loaded yet, the refresh waits for them first. onRefresh calls either loadContent for an item or
 * the category load. Results come back through onCatalogItemsLoaded, which turns them into
 * PurchaseState rows in the adapter, while blocked pricing and failed requests replace the list
 * with Compose empty or error views.
 */
package com.weldaza.fma.views.fragments

import app.analytics.Analytics
import analytics.trackScreenEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.bsma.R
import com.weldaza.fma.Application
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.feature.book.presentation.PurchaseState
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel
import com.weldaza.fma.feature.buy.compose.BookAndBuyHeaderView
import com.weldaza.fma.feature.common.composables.EmptyErrorIcons
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.composables.EmptyErrorViewState
import com.weldaza.fma.feature.common.navigation.setNavigationClickListener
import com.weldaza.fma.views.fragments.adapters.CatalogAdapter
import com.weldaza.fma.views.fragments.adapters.POSServicesAdapter
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import app.ui.binding.FragmentPosServicesBinding
import header.HeaderFactory
import org.koin.java.KoinJavaComponent.inject
import app.cart.presentation.CartCheckoutPresenter
import tracking.AnalyticsValue
import tracking.of

/**
 * View the catalog, compose with Jetpack Compose for empty/error states.
 */
class POSServicesFragment :
    POSServicesFragmentParentKt(),
    CartCheckoutPresenter.CatalogListener,
    CatalogAdapter.ItemListener<PurchaseState> {
    /**
     * Set in onViewCreated and used from onResume, onPause and every load path, so using it before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var viewDomain: CartCheckoutPresenter
    private lateinit var binding: FragmentPosServicesBinding

    /**
     * Koin resolves the view model lazily on first access.
     */
    private val viewModel: POSViewModel by inject(POSViewModel::class.java)

    /**
     * True when any of the three item sources is set; onRefresh uses it to choose between
     * loadContent and the category load, and loadContent uses it to show or hide the header.
     */
    private val hasItem: Boolean
        get() = classTypeObject != null || appointment != null || classSchedule != null

    /**
     * Stays null until settings are available, so every adapter2?. call before then does nothing.
     */
    private var adapter2: POSServicesAdapter? = null

    /**
     * Called from both loadContent and onCatalogItemsLoaded, so it reuses an adapter already
     * attached to the list instead of building a new one each time.
     */
    private fun setupAdapter() {
        //setup the adapter for purchase list
        adapter2 = adapter as POSServicesAdapter?
        val currentSettings = viewModel.currentSettings
        // With no settings loaded, no adapter is built, and items that arrive are dropped by the
        // null-safe calls below.
        if (adapter2 == null && currentSettings != null) {
            adapter2 = POSServicesAdapter(
                activity,
                Application.getInstance().offers,
                emptyList(),
                currentSettings.enableAppointmentBooking,
                currentSettings.showMap,
                currentSettings.enableAppointments,
                currentSettings.showMembershipCardProfileInfo,
                hasItem
            )
            setListAdapter(adapter2)
        }
        // Set on every call, including a reused adapter, so row clicks always reach onItemClick.
        adapter2?.setItemListener(this)
    }

    /**
     * Update the UI state info based on the loading status
     */
    private fun setLoadingState(loading: Boolean, blockedVOD: Boolean, blockedLivestream: Boolean) {
        updateContent(loading, blockedVOD, blockedLivestream)
        setRefreshing(loading)
        updateLoadingIndicator(false)
    }

    private fun loadContent() {
        val hasItem = hasItem
        // The header slot is collapsed when only a category is being shown.
        binding.itemHeaderInfo.visibility = if (hasItem) View.VISIBLE else View.GONE
        setupHeader()
        setupAdapter()
        adapter2?.setHeadersEnabled(false)
        // Checks the sources in order: class type first, then appointment, then schedule, and
        // loads only the first one that is non-null.
        when {
            classTypeObject != null -> viewDomain.loadClassCatalog(classTypeObject)
            appointment != null -> viewDomain.loadAppointmentCatalog(appointment)
            classSchedule != null -> viewDomain.loadScheduleItems(classSchedule)
        }
    }

    private fun setupHeader() {
        val classTypeObject = classTypeObject
        val appointment = appointment
        val classSchedule = classSchedule
        // Falls through to the next source when a header can't be built from the current one
        (classTypeObject?.let { HeaderFactory.fromClassType(it, requireContext()) }
            ?: appointment?.let { HeaderFactory.fromAppointment(it, requireContext()) }
            ?: classSchedule?.let { HeaderFactory.fromSchedule(it, requireContext()) })?.let { header ->
            binding.itemHeaderInfo.apply {
                // Ties the composition to the view tree's lifecycle, so it is disposed when the
                // fragment's view is destroyed rather than when the view is detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    BmaTheme {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            BookAndBuyHeaderView(header)
                        }
                    }
                }
            }
        }
    }

    private fun showComposeEmptyView(state: EmptyErrorViewState) {
        // Content is set only when the empty view is already visible and is a ComposeView. Callers
        // therefore run the superclass or updateContent logic first, and otherwise nothing is
        // drawn.
        if (emptyView?.isVisible == true) {
            (emptyView as? ComposeView)?.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    EmptyErrorView(state)
                }
            }
        }
    }

    override fun loadCategory() {
        viewDomain.loadCatalogForCategory(serviceCategory)
    }

    override fun showBlocked(isLivestream: Boolean) {
        super.showPricingUnavailable()
        // A true flag picks the livestream message, and false picks the VOD one; both use the
        // block icon.
        val livestreamBlocked = if (isLivestream) R.string.livestream_pricing_is_blocked else R.string.vod_pricing_is_blocked
        showComposeEmptyView(
            EmptyErrorViewState(
                header = getString(livestreamBlocked),
                icon = EmptyErrorIcons.Block
            )
        )
    }

    override fun showPricingUnavailable() {
        super.showPricingUnavailable()
        showComposeEmptyView(
            EmptyErrorViewState(
                header = getString(R.string.pricing_isnt_available),
                icon = EmptyErrorIcons.Block,
                subHeader = getString(R.string.try_a_different_category)
            )
        )
    }

    /**
     * Section headers are suppressed for every text, which matches setHeadersEnabled(false) in
     * loadContent.
     */
    override fun shouldShowHeader(headerText: String) = false

    /**
     * Called when the catalog items of a category are loaded.
     */
    override fun onCatalogItemsLoaded(
        category: ServiceCategory,
        catalogItems: List<CatalogItemOrPackageContainer>
    ) {
        setupAdapter()
        // Clearing first makes a refresh replace the rows rather than append to them.
        adapter2?.clearItems()
        // toPurchaseStates can throw VODBlocked or LivestreamBlocked. In that case the list stays
        // empty and the matching flag goes to setLoadingState, for example VODBlocked gives
        // (false, true, false). Other exceptions are not caught here.
        try {
            adapter2?.addItems(viewModel.toPurchaseStates(catalogItems))
            setLoadingState(false, false, false)
        } catch (exception: POSViewModel.VODBlocked) {
            setLoadingState(false, true, false)
        } catch (exception: POSViewModel.LivestreamBlocked) {
            setLoadingState(false, false, true)
        }
        // Runs after the success path and both blocked paths alike.
        updateTimestamp()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPosServicesBinding.inflate(inflater)
        trackScreenEvent(
            screenEvent = Analytics.Screens.appointmentBookableTimesScreen,
            flowName = Analytics.FlowNames.familyAccountsFlow,
            payload = AnalyticsValue.of(contractName)
        )
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The presenter is cleared on every pause, and onResume sets the listener again before any
        // reload.
        viewDomain.onCleared()
    }

    override fun onRefresh() {
        // Shows refreshing and resets the presenter's catalog state before the new request starts.
        setLoadingState(true, false, false)
        viewDomain.resetCatalogState()
        when {
            hasItem -> loadContent()
            else -> viewDomain.loadCatalogForCategory(serviceCategory)
        }
    }

    override fun onResume() {
        super.onResume()
        viewDomain.setCatalogListener(this)
        val eligible = isEligible
        if (isStale || eligible) {
            viewDomain.resetCatalogState()
            // The adapter needs settings to be built, so without them the refresh is deferred to
            // the loadSettings callback.
            if (viewModel.currentSettings != null) {
                onRefresh()
            } else {
                viewModel.loadSettings { onRefresh() }
            }
        }
    }

    override fun configureList(recyclerView: RecyclerView) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appToolbar.toolbar.apply {
            setTitle(R.string.buy)
            setNavigationClickListener { requireActivity().finish() }
        }
        // A new presenter is made each time the view is created, and it wraps the shared view
        // model.
        viewDomain = CartCheckoutPresenter(viewModel)
    }

    override fun posRequestFailed(requestException: Exception) {
        setLoadingState(loading = false, blockedVOD = false, blockedLivestream = false)
        updateContent(loading = false, blockedVOD = false, blockedLivestream = false)
        // The error view's Refresh action calls onRefresh, which retries the same item or category
        // load.
        showComposeEmptyView(
            EmptyErrorViewState(
                header = getString(R.string.sorry_pricing_didnt_load),
                icon = EmptyErrorIcons.EmptyErrorIcon,
                actionLabel = getString(R.string.refresh),
                action = { onRefresh() }
            )
        )
    }

    override fun setLoading(loading: Boolean) {
       binding.loadingOverlay.root.isVisible = loading
    }

    override fun showError(throwable: Throwable?) {
        // The throwable is wrapped as the cause; a null throwable gives a RuntimeException with no
        // cause.
        posRequestFailed(RuntimeException(throwable))
    }

    override fun onItemClick(purchase: PurchaseState) {
        // Any other PurchaseState type is ignored on click.
        if (purchase is PurchaseState.PurchaseItem) {
            buyItem(purchase.item)
        }
    }

    companion object
}
