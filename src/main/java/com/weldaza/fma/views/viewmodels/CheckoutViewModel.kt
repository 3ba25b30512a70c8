/*
 * Drives one checkout screen. initialize loads the site's payment configuration and picks the
 * first credit card and any account method with a positive balance. It then asks CartActions for a
 * cart holding the item. Cart results arrive through a forever-observed LiveData and are turned
 * into one MutableStateFlow per screen section, which are merged for the UI. Outcomes go to a
 * SharedFlow of ViewState, and activity actions go to a buffered channel. Promo codes, gift cards
 * and account credit change the cart, and checkout runs either directly or after a third-party
 * payment whose result comes back through the handle methods.
 */
package com.weldaza.fma.views.viewmodels

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.state.CartInitialization
import app.checkout.state.CartResult
import app.checkout.state.CheckoutFailure
import app.checkout.state.CheckoutRequest
import app.checkout.state.CheckoutViewData
import app.checkout.state.GiftCardConnect
import app.checkout.state.PaymentMethodState
import app.checkout.state.PromoCodeRequest
import app.repository.UserIdentityRepository
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import com.mindbodyonline.connect.utils.POSPaymentUtils
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.weldaza.bsma.R
import com.weldaza.fma.Application
import com.weldaza.fma.feature.buy.PurchaseProvider
import com.weldaza.fma.feature.checkout.interfaces.CartActions
import com.weldaza.fma.feature.checkout.interfaces.CheckoutBreadcrumbReporterImpl
import com.weldaza.fma.feature.checkout.interfaces.CheckoutCartHelper
import com.weldaza.fma.feature.checkout.interfaces.GiftCardValuesLoader
import com.weldaza.fma.feature.checkout.thirdparty.PaymentIdentity
import com.weldaza.fma.feature.checkout.thirdparty.StripeUiPaymentConfig
import com.weldaza.fma.feature.checkout.thirdparty.googlepay.GooglePayController
import com.weldaza.fma.feature.checkout.thirdparty.stripe.StripeController
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.model.payment.PaymentMethodUIData
import com.weldaza.fma.model.payment.getAlternatePaymentsConfigData
import com.weldaza.fma.util.ConsumptionMap
import com.weldaza.fma.util.POSCache
import com.weldaza.fma.views.AddPaymentCardActivity
import json.JsonUtils
import java.math.BigDecimal
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The Compose checkout of one catalog item or package over the Kotlin cart layer ([CartActions]): the cart is created
 * with the item and the first card on file, and its line, discount, payments and totals are shown; a promo code, a gift
 * card (looked up by number) and the account credit are applied, the methods with a balance paying first; checkout
 * ends in success, the payment error, or a 3-D Secure redirect to the checkout's return URL. An alternate method (iDEAL,
 * Google Pay, ...) is paid through its third party first: Stripe's payment sheet or Google Pay, which the activity's
 * hooks ([ActivityHookLambda]) present; once it completes the cart is checked out.
 */
class CheckoutViewModel(
    private val checkoutInterface: CartActions,
    private val giftCardValuesLoader: GiftCardValuesLoader,
) : ViewModel() {

    /**
     * This is read from the settings store on each access. When it is null, initialize stops after
     * posting the activity hook and onEvent ignores every event.
     */
    private val siteId: Int?
        get() = Application.getInstance().getSettingsStore().getSite().siteId?.toInt()

    val currencyFormat: NumberFormat = POSPaymentUtils.getCurrencyFormat()

    /**
     * At most one of these two fields is set, since initialize casts the resolved item to each
     * type.
     */
    private var catalogItem: CatalogItem? = null
    private var catalogPackage: CatalogPackage? = null
    private var checkoutDetails: CheckoutDetails? = null
    private var paymentConfiguration: PaymentConfiguration? = null
    /**
     * This is the method that pays what the gift card and account credit leave. It starts as the
     * first credit card and is replaced by the card picked on the selector screen.
     */
    private var card: PaymentMethod? = null
    private var giftCard: PaymentMethod? = null
    private var accountCredit: PaymentMethod? = null
    /**
     * Controls whether the account credit joins the payments built by applyPaymentMethods. The
     * credit is known from the configuration but is used only while this is true.
     */
    private var accountCreditApplied = false
    /**
     * Holds the last cart shown. The payment, gift card and checkout steps do nothing until a cart
     * has arrived.
     */
    private var lastCart: Cart? = null
    /**
     * Compared by identity in onCartState, so the same result object delivered again is not
     * handled twice.
     */
    private var lastResult: CartResult? = null
    /**
     * Stays false until the payment configuration has answered, so cart results arriving before
     * that are ignored.
     */
    private var initialized = false
    /**
     * Set by checkout and cleared by an error or an empty cart. An empty cart therefore counts as
     * an outcome only after a checkout was asked for.
     */
    private var checkoutRequested = false

    /**
     * This flow has no replay, so a state emitted while nothing collects is dropped. Up to 8
     * states may wait for a slow collector before tryEmit starts failing.
     */
    private val viewStates = MutableSharedFlow<ViewState>(extraBufferCapacity = 8)
    private val loading = MutableStateFlow(true)
    /**
     * Buffered, so actions sent before the activity collects wait for it. receiveAsFlow hands each
     * action to a single collector once.
     */
    private val navigationActions = Channel<(BmaAppCompatActivity) -> Unit>(Channel.BUFFERED)

    private val serviceFlow = MutableStateFlow(CheckoutViewData.ServiceViewData())
    private val promoCodeFlow = MutableStateFlow(CheckoutViewData.PromoCodeViewData())
    private val giftCardFlow = MutableStateFlow(CheckoutViewData.GiftCardsViewData())
    /**
     * These two sections are public and mutable. Both start in their nothing-available state until
     * a configuration or a cart arrives.
     */
    val accountCreditFlow = MutableStateFlow(CheckoutViewData.AccountCreditViewData(supported = false))
    val paymentMethodFlow = MutableStateFlow(CheckoutViewData.PaymentMethodViewData(noPaymentMethodAvailable = true))
    private val totalFlow = MutableStateFlow(CheckoutViewData.TotalDueViewData())
    private val ctaFlow = MutableStateFlow(CheckoutViewData.CtaViewData())

    /**
     * Passes each pair of cart state and loading flag to onCartState.
     */
    private val cartObserver = Observer<Pair<CartResult?, Boolean>> { onCartState(it.first, it.second) }

    /** The presentations of Stripe's payment sheet and of Google Pay that the activity's hooks run. */
    val paymentSheetFlow = MutableSharedFlow<(PaymentSheet) -> Unit>(extraBufferCapacity = 1)
    val googlePayLauncherFlow = MutableSharedFlow<(GooglePayLauncher) -> Unit>(extraBufferCapacity = 1)
    val stripeController: StripeController = StripeControllerImpl(this)
    val googlePayController: GooglePayController = GooglePayControllerImpl(this)
    /**
     * Holds only the latest third-party outcome. It is null until one arrives, and buildViewData
     * reads null as nothing to show.
     */
    private val thirdPartyResults = MutableStateFlow<events.CheckoutEvent?>(null)
    private val breadcrumbReporter = CheckoutBreadcrumbReporterImpl(null, null)

    /** What the checkout shows after its third-party payment ended (the activity hears it at once). */
    var state: ViewState? = null
        set(value) {
            // The field keeps the value for later reads while tryEmit pushes it to the activity.
            // Assigning null stores it but emits nothing.
            field = value
            value?.let { viewStates.tryEmit(it) }
        }

    /** A gift card is among the cart's payments. */
    val isGiftCardApplied: Boolean
        get() = lastCart?.payments?.any { it.paymentMethod.isGiftCard } == true

    init {
        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        checkoutInterface.cartState.observeForever(cartObserver)
        // Hands each third-party outcome to StateCollector for as long as viewModelScope lives.
        viewModelScope.launch { thirdPartyResults.collect(StateCollector(this@CheckoutViewModel)) }
    }

    override fun onCleared() {
        checkoutInterface.cartState.removeObserver(cartObserver)
    }

    /** Starts the checkout of the initializer's item: the site's payment methods, then a new cart holding the item. */
    fun initialize(initializer: ItemInitializer) {
        val item = initializer.resolveItem()
        // For a catalog item or a package, one cast succeeds and the other leaves its field null.
        catalogItem = item as? CatalogItem
        catalogPackage = item as? CatalogPackage
        checkoutDetails = when (initializer) {
            is ItemInitializer.CatalogItemInitializer -> initializer.otherValues
            is ItemInitializer.PackageIntializer -> initializer.otherValues
        }
        // The item's name is shown at once, before any cart exists. showCart replaces it when the
        // cart's first line has a name.
        serviceFlow.value = CheckoutViewData.ServiceViewData(getProductName().orEmpty(), catalogItem?.sessionCount)
        // Queued before the site check, so the activity hook is sent even when no site is set.
        navigationActions.trySend(ActivityHookLambda(this))
        val siteId = siteId ?: return
        // Both callbacks continue the same way. A failed load passes a null configuration, so the
        // cart is still created, but with no card and no account credit.
        POSPaymentUtils.getPaymentConfiguration(
            siteId,
            { onPaymentConfigurationLoaded(siteId, it) },
            { onPaymentConfigurationLoaded(siteId, null) }
        )
    }

    private fun onPaymentConfigurationLoaded(siteId: Int, configuration: PaymentConfiguration?) {
        paymentConfiguration = configuration
        val methods = configuration?.paymentMethods.orEmpty()
        card = methods.firstOrNull { it.isCreditCard }
        // A missing balance counts as zero, so an account method holding 12.50 qualifies, while
        // one with 0 or null is skipped.
        accountCredit = methods.firstOrNull { it.isAccount && (it.balance ?: BigDecimal.ZERO) > BigDecimal.ZERO }
        // Launched only when such a credit exists, with that credit method handed to
        // PaymentMethodCoroutine.
        accountCredit?.let { viewModelScope.launch(block = PaymentMethodCoroutine(this, it)) }
        showPaymentMethod()
        // Set before the cart is requested, so the results of that request pass the check in
        // onCartState.
        initialized = true
        checkoutInterface.initializeCart(CartInitialization.Initialize(siteId, null, catalogItem, catalogPackage, card))
    }

    private fun onCartState(result: CartResult?, isLoading: Boolean) {
        loading.value = isLoading
        // observeForever delivers any value the LiveData already holds on registration, and these
        // checks drop such a value before initialization. They also drop results while loading,
        // null results and the object already handled.
        if (!initialized || isLoading || result == null || result === lastResult) return
        lastResult = result
        when (result) {
            is CartResult.CartResponse -> showCart(result.cart)
            is CartResult.ErrorResult -> {
                // An error ends any pending checkout, so a later empty cart is not read as the
                // checkout's outcome.
                checkoutRequested = false
                viewStates.tryEmit(ViewState.ErrorState(result))
            }
            is CartResult.PaymentAuthorizationRequiredResult ->
                result.authenticationRedirectUrl?.let { viewStates.tryEmit(ViewState.AuthRedirectState(it)) }
            CartResult.EmptyCartResult -> if (checkoutRequested) {
                checkoutRequested = false
                viewStates.tryEmit(ViewState.NoneState)
            }
            else -> Unit
        }
    }

    private fun format(amount: BigDecimal?): String? = amount?.let { currencyFormat.format(it) }

    /**
     * Sums the consumed amounts of the payments made with matching methods; gift card payments of
     * 5.00 and 3.50, for example, give 8.50. The result is null, not zero, when no payment matches
     * or none has an amount, and the sections read null as not applied.
     */
    private fun paidBy(cart: Cart, isMethod: (PaymentMethod) -> Boolean): BigDecimal? =
        cart.payments.filter { isMethod(it.paymentMethod) }.mapNotNull { it.consumption.amount }
            .takeIf { it.isNotEmpty() }?.fold(BigDecimal.ZERO, BigDecimal::add)

    private fun showCart(cart: Cart) {
        lastCart = cart
        cart.items.firstOrNull()?.item?.name?.let {
            serviceFlow.value = CheckoutViewData.ServiceViewData(it, cart.items.firstOrNull()?.item?.sessionCount)
        }
        // The code text comes from the discount item's PromoCode property. Without a discount item
        // the section resets to empty.
        val promoCode = POSPaymentUtils.getPromoCodeDiscountItem(cart)
        promoCodeFlow.value = promoCode?.let {
            CheckoutViewData.PromoCodeViewData(
                it.id, it.catalogDiscountItem?.properties?.get("PromoCode"), format(cart.totals.discount), false
            )
        } ?: CheckoutViewData.PromoCodeViewData()
        val giftCardPaid = paidBy(cart) { it.isGiftCard }
        // giftCardPaid == null marks the gift card as not yet on the cart.
        giftCardFlow.value = CheckoutViewData.GiftCardsViewData(giftCard?.externalId, format(giftCardPaid), giftCardPaid == null)
        val accountPaid = paidBy(cart) { it.isAccount }
        accountCreditFlow.value = accountCredit?.let {
            CheckoutViewData.AccountCreditViewData(it.token, format(it.balance), accountPaid == null, true)
        } ?: CheckoutViewData.AccountCreditViewData(supported = false)
        // The total falls back to cartTotal when totals.total is null. A zero discount or tax
        // becomes null so that its row can be left out; a tax of 0.00, for example, gives no tax
        // total.
        totalFlow.value = CheckoutViewData.TotalDueViewData(
            todaysTotal = format(cart.totals.total ?: cart.cartTotal),
            subTotal = format(cart.totals.sub),
            discountTotal = format(cart.totals.discount?.takeIf { it.signum() != 0 }),
            taxTotal = format(cart.totals.tax?.takeIf { it.signum() != 0 }),
            accountTotal = format(accountPaid),
            giftCardTotal = format(giftCardPaid),
            purchaseDisclaimer = R.string.pos_checkout_micro
        )
        showPaymentMethod()
    }

    private fun showPaymentMethod() {
        // An alternate method shows its type's icon and name. A card shows its icon and its type
        // with the last four digits. Having no card gives the no-method state.
        paymentMethodFlow.value = card?.let {
            if (it.isAlternatePayment) PaymentMethodUIData.getPaymentMethodUIData(it.type).let { method ->
                CheckoutViewData.PaymentMethodViewData(
                    it.type, method.iconResource, Application.getInstance().getString(method.methodName), false
                )
            } else CheckoutViewData.PaymentMethodViewData(
                it.token, POSPaymentUtils.getCardIconResId(it.cardType, Application.getInstance()),
                "${it.cardType} •••• ${it.cardLastFour}", false
            )
        } ?: CheckoutViewData.PaymentMethodViewData(noPaymentMethodAvailable = true)
    }

    /** Puts the chosen methods on the cart: gift card and account credit first, each up to its balance, the card the rest. */
    private fun applyPaymentMethods() {
        // Without a cart there is no total to split, so nothing is applied.
        val cart = lastCart ?: return
        val posCache = POSCache().apply {
            // The split starts from the cart total, or from cartTotal when that is null. The order
            // of the add calls sets which method consumes first.
            consumptionMap = ConsumptionMap(cart.totals.total ?: cart.cartTotal).apply {
                add(giftCard)
                if (accountCreditApplied) add(accountCredit)
                add(card)
            }
        }
        // A new CartPaymentViewModel is created on each call and is given only the cache.
        CartPaymentViewModel().applyPaymentMethods(posCache)
    }

    fun onEvent(event: CheckoutEvent) {
        val siteId = siteId ?: return
        when (event) {
            is CheckoutEvent.PromoCodeEntered ->
                checkoutInterface.addPromo(PromoCodeRequest.AddPromoCodeRequest(siteId, null, event.codeInputted))
            is CheckoutEvent.GiftCodeEntered -> lookUpGiftCard(siteId, event.codeInputted)
            is CheckoutEvent.AccountCreditApplied -> {
                // Stores the negation of the event's isApplied flag, then rebuilds the payments
                // with or without the credit.
                accountCreditApplied = !event.isApplied
                applyPaymentMethods()
            }
            // Retry and Dismiss both start the checkout, and Confirm does nothing here.
            CheckoutEvent.Retry, CheckoutEvent.Dismiss -> runCheckout(siteId)
            CheckoutEvent.Back -> navigationActions.trySend { it.finish() }
            CheckoutEvent.Confirm -> Unit
        }
    }

    private fun lookUpGiftCard(siteId: Int, number: String) {
        viewModelScope.launch {
            // A found card with a balance above zero becomes the gift card, and the payments are
            // rebuilt. A zero or missing balance, or a failed lookup, shows its own error and
            // leaves any earlier gift card in place.
            when (val state = giftCardValuesLoader.loadGiftCardValues(GiftCardConnect.ConnectGiftCardRequest(number, siteId))) {
                is PaymentMethodState.ConnectPaymentMethod ->
                    if ((state.paymentMethod.balance ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
                        giftCard = state.paymentMethod
                        applyPaymentMethods()
                    } else {
                        viewStates.tryEmit(ViewState.StringErrorState(R.string.gift_card_no_money_left_error_message))
                    }
                is PaymentMethodState.Error ->
                    viewStates.tryEmit(ViewState.StringErrorState(R.string.error_invalid_gift_card_number))
            }
        }
    }

    private fun runCheckout(siteId: Int) {
        val cart = lastCart ?: return
        val method = card
        // With no card, checkout goes on only when the cart's payments already cover it, for
        // example when gift card and credit pay the whole total. Otherwise the checkout is
        // cancelled.
        if (method == null && !cart.hasSufficientPayment()) {
            viewStates.tryEmit(ViewState.CancelledState)
            return
        }
        // An alternate method is paid through the third party first. The cart is then checked out
        // from onThirdPartyResult, not here.
        if (method != null && method.isAlternatePayment) {
            val primaryEmail =
                KoinJavaComponent.get<GetPrimaryUserIdentityInfo>(GetPrimaryUserIdentityInfo::class.java)(Unit)?.email
            val config = StripeUiPaymentConfig(
                siteId, null, method.type, PaymentIdentity(null, primaryEmail), POSPaymentUtils.hasContract(cart)
            )
            // Any exception in the third-party coroutine becomes an error view state carrying the
            // exception's text.
            val failure = CoroutineExceptionHandler { _, error -> viewStates.tryEmit(thirdPartyFailure(error.toString())) }
            viewModelScope.launch(failure, block = ThirdPartyPaymentUiCoroutine(method.isGooglePay, config, this))
            return
        }
        checkout(siteId)
    }

    private fun checkout(siteId: Int) {
        // The request is flagged before the cart layer is called, so the empty cart or error that
        // follows is matched to it.
        checkoutRequested = true
        checkoutInterface.checkout(CheckoutRequest.DeeplinkCheckoutRequest(siteId, null, CheckoutCartHelper().getCheckoutKey()))
    }

    /** A gift card was found and may still be applied. */
    fun canApplyGiftCard(): Boolean = giftCard != null

    /** The card chosen on the payment card screen ([AddPaymentCardActivity.ARG_PAYMENT_METHOD]) pays the cart. */
    fun onPaymentMethodResult(data: Intent) {
        // Nothing changes when parsing the extra yields no payment method.
        JsonUtils.fromJson(data.getStringExtra(AddPaymentCardActivity.ARG_PAYMENT_METHOD), PaymentMethod::class.java)?.let {
            card = it
            showPaymentMethod()
            applyPaymentMethods()
        }
    }

    fun handleStripeResult(result: PaymentSheetResult) = onThirdPartyResult(
        result is PaymentSheetResult.Completed, result is PaymentSheetResult.Canceled
    )

    fun handleGooglePayResult(result: GooglePayLauncher.Result) = onThirdPartyResult(
        result is GooglePayLauncher.Result.Completed, result is GooglePayLauncher.Result.Canceled
    )

    /** The third party paid (the cart is checked out), or it was cancelled or failed (the checkout's failure is shown). */
    private fun onThirdPartyResult(completed: Boolean, canceled: Boolean) {
        // Completed takes precedence over cancelled, and when neither flag is set the status is
        // FAILED. A failed Google Pay result, for example, gives FAILED and no checkout.
        thirdPartyResults.value = events.CheckoutEvent(
            if (completed) events.CheckoutEvent.COMPLETED else if (canceled) events.CheckoutEvent.CANCELED else events.CheckoutEvent.FAILED
        )
        // Only a completed payment checks the cart out, and only while a site is set.
        if (completed) siteId?.let { checkout(it) }
    }

    /**
     * Wraps a message as a cart error, so third-party failures reach the activity the same way
     * cart errors do.
     */
    private fun thirdPartyFailure(message: String) =
        ViewState.ErrorState(CartResult.ErrorResult(CheckoutFailure.ThrowableError(message)))

    /** The view state of the third-party payment's last end: its failure, or none once it completed. */
    fun buildViewData(): ViewState? =
        thirdPartyResults.value?.takeIf { !it.isCompleted }?.let { thirdPartyFailure(it.status) }

    /** Sends the checkout's breadcrumb with [status] and the cart shown. */
    fun logEvent(status: String) =
        breadcrumbReporter.sendCheckoutBreadcrumb(status, null, lastResult as? CartResult.CartResultBase)

    fun getPaymentConfiguration(): PaymentConfiguration? = paymentConfiguration

    /** The payment selector: the cards on file, a new card, and the alternate methods the site offers for this checkout. */
    fun createPaymentSelectorIntent(context: Context): Intent {
        // Copied into a new list, which the cache built below receives.
        val methods = ArrayList(paymentConfiguration?.paymentMethods.orEmpty())
        return AddPaymentCardActivity.createIntent(
            context, paymentConfiguration, false,
            getAlternatePaymentsConfigData(
                KoinJavaComponent.get<PurchaseProvider>(PurchaseProvider::class.java)(Unit),
                true, // Google Pay is offered where the site takes it; its launcher answers for itself when presented
                catalogPackage?.isContract() == true,
                POSCache().apply { setPaymentMethods(methods) }
            )
        )
    }

    /**
     * The item's name is preferred, and the package's name is used when no item is set.
     */
    fun getProductName(): String? = catalogItem?.name ?: catalogPackage?.name

    fun getUserFirstName(): String? =
        KoinJavaComponent.get<UserIdentityRepository>(UserIdentityRepository::class.java).getCurrentUserIdentity()?.firstName

    /**
     * Only the class type name from the checkout details is filled, and the other header fields
     * are empty.
     */
    fun createHeader(context: Context): CheckoutViewData.HeaderViewData =
        CheckoutViewData.HeaderViewData("", checkoutDetails?.classTypeObject?.name.orEmpty(), null, "")

    /** What the checkout screen shows, each part as it changes. */
    fun viewDataUpdates(): Flow<CheckoutViewData> =
        merge(serviceFlow, promoCodeFlow, giftCardFlow, accountCreditFlow, paymentMethodFlow, totalFlow, ctaFlow)

    /**
     * This is a StateFlow, so a new collector gets the current loading flag at once.
     */
    fun loadingState(): StateFlow<Boolean> = loading

    /** The checkout's outcomes the activity acts on (success, errors, the 3-D Secure redirect). */
    fun catalogItem(): Flow<ViewState> = viewStates

    fun getNavigationActions(): Flow<(BmaAppCompatActivity) -> Unit> = navigationActions.receiveAsFlow()
}
