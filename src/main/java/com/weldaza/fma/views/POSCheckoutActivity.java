package com.weldaza.fma.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import java.io.Serializable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;
import androidx.preference.PreferenceManager;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.StripeKeyManager;
import com.weldaza.fma.core.flags.DevelopmentFlags;
import com.weldaza.fma.exception.PaymentAuthenticationFailure;
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel;
import com.weldaza.fma.feature.buy.PosCheckoutViewModel;
import com.weldaza.fma.feature.buy.PurchaseProvider;
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity;
import com.weldaza.fma.feature.common.navigation.ToolbarKt;
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId;
import com.weldaza.fma.feature.familyaccounts.presentation.UserSelectionActivity;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.model.payment.PaymentMethodUIData;
import com.weldaza.fma.model.payment.StripeConfiguration;
import com.weldaza.fma.util.Analytics;
import com.weldaza.fma.util.CartRequestBuilder;
import com.weldaza.fma.util.CheckoutUiUtils;
import com.weldaza.fma.util.ConsumptionMap;
import com.weldaza.fma.util.DialogHelper;
import com.weldaza.fma.util.DrawableTinter;
import com.weldaza.fma.util.KeyboardUtils;
import com.weldaza.fma.util.POSCache;
import com.weldaza.fma.util.SuccessDialogFactory;
import com.weldaza.fma.views.fragments.dialogs.ConfirmationDialogFragment;
import com.weldaza.fma.views.fragments.dialogs.EditTextDialogFragment;
import com.weldaza.fma.views.widgets.BookAndBuyHeader;
import com.weldaza.fma.views.widgets.MiniContractSummaryView;
import com.weldaza.fma.views.widgets.SuccessButton;
import com.weldaza.fma.views.widgets.custom.TotalsRowView;
import com.google.android.material.snackbar.Snackbar;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItemDiscount;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem;
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage;
import com.mindbodyonline.connect.utils.POSPaymentUtils;
import com.mindbodyonline.domain.ClassTypeObject;
import com.mindbodyonline.domain.dataModels.GiftCard;
import com.mindbodyonline.domain.pos.util.CartItemUtil;
import com.stripe.android.googlepaylauncher.GooglePayLauncher;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;

import alerts.AppAlertDialogBuilder;

import config.AppConfigStore;

import data.RegionRepository;

import app.ui.binding.ViewCheckoutUserBinding;

import dialogs.AlertDialogFragment;

import events.Properties;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import json.JsonUtils;

import kotlin.Lazy;
import kotlin.Unit;

import money.MoneyUtils;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import lorrenor.api.util.PaymentHelper;
import lorrenor.api.util.PaymentUtils;

import app.cart.presentation.CartCheckoutPresenter;

import app.analytics.AnalyticsTrackingKt;
import app.analytics.BookingProperties;

import types.TypeCapture;

/**
 * Receives every cart, billing, checkout and payment callback from CartCheckoutPresenter, plus
 * request failures from CartRequestBuilder; the presenter is pointed at this instance again on
 * each onResume.
 */
public class POSCheckoutActivity extends BmaAppCompatActivity
        implements CartCheckoutPresenter.CartCallback,
        CartCheckoutPresenter.BillingCallback,
        CartCheckoutPresenter.CheckoutCallback,
        CartCheckoutPresenter.PaymentCallback,
        CartRequestBuilder.CartRequestCallback {

    /**
     * Bundle key for refreshPending; prefixing it with the class's simple name keeps it apart from
     * the other ShoppingCart.* keys written to the same bundle.
     */
    private static final String UPLOADS_ONGOING_KEY = POSCheckoutActivity.class.getSimpleName() + ".SAVED_INSTANCE_UPLOADS_ONGOING";

    /**
     * The purchase target fields are filled by restoreCartState from intent extras and saved
     * state; getCartItemName and finishCheckout each pick the first non-null one, in different
     * orders.
     */
    private CatalogItem selectedService;
    Long productId;
    private CatalogPackage selectedPackage;
    /**
     * Non-null while buying a contract; onCartLoaded replaces it with the package found in the
     * server cart, and it also decides isNewCart and whether the contract summary is shown.
     */
    private CartPackage contractCart;
    /**
     * Booking context: any of these three being non-null makes hasCartItems true, which shows the
     * item header and makes a direct checkout finish through pendingAction.
     */
    private ClassTypeObject classType;
    private Appointment appointment;
    private ClassSchedule enrollment;
    /**
     * Shared store of the cart, payment configuration, payment methods, consumption map and
     * selected payment; it is saved to the bundle, passed to POSSelectPaymentsActivity and
     * replaced wholesale by that activity's result.
     */
    private POSCache posCache;

    /**
     * True from any submit until refreshCheckoutUi runs; it is saved under UPLOADS_ONGOING_KEY so
     * that a recreated activity shows progress in continueCheckout instead of refetching the cart.
     */
    private boolean refreshPending;
    private DialogHelper dialogHelper;
    private Locale locale;
    private NumberFormat currencyFormat;
    private String region;
    /**
     * When set, onCheckoutComplete runs this instead of calling finishCheckout; startPaymentFlow
     * only ever sets it to finishCheckout, and only when booking context is present.
     */
    private Runnable pendingAction;
    private AppConfigStore appSettings;
    /**
     * Set by the SCA custom tab result; the next onResume clears it and requests the client
     * checkout again, with the success dialog enabled.
     */
    private boolean returnedFromThirdParty;
    /**
     * Holds the boolean from the GooglePayLauncher's first callback and is passed on to
     * POSSelectPaymentsActivity when that screen is opened.
     */
    private Boolean googlePayCompleted = false;
    /**
     * When true, finishCheckout shows a success dialog whose dismissal finishes the activity;
     * otherwise it returns the product and user names directly as result extras.
     */
    private boolean showSuccessDialog;
    /**
     * Set by the PaymentSheet and Google Pay result handlers so that the following onResume skips
     * continueCheckout once and does not redraw over the flow they started.
     */
    private boolean thirdPartyPaymentHandled = false;
    /**
     * Guards the stripe configuration observer: both the alternate-payment branch in onCreate and
     * setupGooglePay call observeGooglePayConfiguration, and without this guard the observer would
     * be added twice and present the payment UI twice.
     */
    private boolean stripeConfigurationObserved = false;
    /**
     * The last SCA page opened; onAuthenticationFailed copies it into the failure so that the
     * try-again button reopens the same page.
     */
    private String lastScaUrl;

    private SuccessButton checkoutButton;
    private TextView cartText;
    private TextView quantityText;
    private TextView paymentMethodText;
    private BookAndBuyHeader bookAndBuyHeader;
    private MiniContractSummaryView contractSummary;
    private TextView changePaymentMethodText;
    private TextView buyMessageText;
    private TotalsRowView totalsRow;
    private TextView addPromoCodeText;
    private TextView addGiftCardText;
    private TextView newPaymentMethodText;
    private View paymentMethodLayout;
    private RelativeLayout appliedAccountBalanceLayout;
    private TextView appliedAccountBalanceAmount;
    private TextView appliedAccountBalanceLabel;
    private RelativeLayout appliedPromoCodeLayout;
    private TextView appliedPromoCodeAmount;
    private TextView appliedPromoCodeLabel;
    private RelativeLayout appliedGiftCardLayout;
    private TextView appliedGiftCardAmount;
    private TextView appliedGiftCardLabel;

    private View rootView;
    /**
     * Dialog fields are (re)built by their setup methods; several of them look up an existing
     * fragment by tag first so that a dialog restored after recreation is reused instead of
     * duplicated.
     */
    private ConfirmationDialogFragment cardAddedDialog;
    private AlertDialogFragment errorDialog;
    private AlertDialogFragment todaysTotalDialog;
    private AlertDialogFragment accountCreditDialog;
    private AlertDialogFragment addCardDialog;
    private AlertDialogFragment giftCardConfirmDialog;
    private AlertDialogFragment cartFailureDialog;
    private EditTextDialogFragment promoCodeDialog;
    private EditTextDialogFragment giftCardDialog;

    /**
     * Kept across configuration changes through onRetainCustomNonConfigurationInstance, so any
     * request still in flight reports back to the new activity instance.
     */
    private CartCheckoutPresenter checkoutPresenter;
    /**
     * True only when no contract was passed in at start; onDestroy abandons the server cart while
     * it is true, and onSaveInstanceState clears it.
     */
    private boolean isNewCart;
    private DrawableTinter drawableTinter;
    private SharedPreferences preferences;

    private PaymentSheet paymentSheet;
    private GooglePayLauncher googlePayLauncher;

    /**
     * Koin view models are created on first getValue(); onCreate touches checkoutViewModel early
     * so it exists before the launchers and observers that depend on it.
     */
    private final Lazy<PosCheckoutViewModel> checkoutViewModel = ViewModelCompat.viewModel(this, PosCheckoutViewModel.class);

    private final Lazy<UserViewModel> userViewModel = ViewModelCompat.viewModel(this, UserViewModel.class);

    private final Lazy<POSViewModel> posViewModel = ViewModelCompat.viewModel(this, POSViewModel.class);

    /**
     * Resolved from Koin when the activity object is constructed; its LiveData supplies the user
     * id for contract checkout and alternate payments.
     */
    GetSelectedIdentityUserId selectedIdentityUserIdUseCase = KoinJavaComponent.get(GetSelectedIdentityUserId.class);
    /**
     * Invoked with Unit to obtain the flag set that PaymentUtils checks for the alternate-payment
     * branches in onCreate and updateTotalsRow.
     */
    private Lazy<PurchaseProvider> featureFlagProvider = KoinJavaComponent.inject(PurchaseProvider.class);

    /**
     * Attached to every error snackbar on this screen, so the checkout button stays unusable for
     * exactly as long as a message is on screen.
     */
    private Snackbar.Callback snackbarCallback = new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar transientBottomBar, int event) {
            super.onDismissed(transientBottomBar, event);
            // Enable the button when the snackbar is completely hidden
            checkoutButton.setEnabled(true);
        }
        @Override
        public void onShown(Snackbar transientBottomBar) {
            super.onShown(transientBottomBar);
            // Disable the button immediately when the snackbar is shown
            checkoutButton.setEnabled(false);
        }
    };

    /**
     * Registered at field initialisation, because activity-result launchers must be registered
     * before the activity reaches STARTED. Only the fact of a return is used: onThirdPartyResult
     * sets a flag that onResume acts on.
     */
    private ActivityResultLauncher<Intent> paymentResultLauncher =
        registerForActivityResult(
            (new ActivityResultContracts.StartActivityForResult()),
            result -> onThirdPartyResult(result));


    /**
     * Builds state first (caches, restored extras, payment launchers, presenter) and only then the
     * views and dialogs. Loading the cart is not started here; onResume calls continueCheckout,
     * which fetches payment configuration when posCache has no cart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.weldaza.bsma.R.layout.activity_pos_checkout);
        checkoutViewModel.getValue();
        // On first launch savedInstanceState is null; after recreation the cache comes back with
        // the cart and payment data it held.
        posCache = POSCache.fromBundle(savedInstanceState);
        currencyFormat = POSPaymentUtils.getCurrencyFormat();
        // The site locale is used later for the contract summary and for checkout analytics.
        locale = LocationMBOSettings.getLocale(AppConfigStore.getInstance(this).getSettings());
        appSettings = AppConfigStore.getInstance(this);
        dialogHelper = new DialogHelper(this);
        drawableTinter = new DrawableTinter();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Intent extras first, then any saved instance state on top
        Bundle bundleFromIntent = getIntent().getExtras();
        // Restoring twice means a key present in saved state overrides the same key from the
        // intent; the product id is overwritten only when its key is present.
        if (bundleFromIntent != null) {
            restoreCartState(bundleFromIntent);
        }
        if (savedInstanceState != null) {
            restoreCartState(savedInstanceState);
        }

        // Both the PaymentSheet and GooglePayLauncher constructors register activity-result
        // handlers, so they are created here during onCreate, before the activity starts.
        if(PaymentUtils.isNonContractAlternatePaymentEnabled(featureFlagProvider.getValue().invoke(Unit.INSTANCE))) {
            paymentSheet = new PaymentSheet(this, result -> trackPaymentSheetResult(result));
            observeGooglePayConfiguration();
        }
        if (DevelopmentFlags.GOOGLEPAY.isEnabled()) {
           setupGooglePay();
        }

        // Computed after restoring state, so a contract passed in the intent or in saved state
        // marks the cart as one this screen did not create.
        isNewCart = contractCart == null;
        // Reuses the presenter retained across a configuration change; a fresh one is made only on
        // first creation.
        checkoutPresenter = (CartCheckoutPresenter) getLastCustomNonConfigurationInstance();
        if (checkoutPresenter == null) {
            checkoutPresenter = new CartCheckoutPresenter(posViewModel.getValue());
        }

        rootView = findViewById(android.R.id.content);
        // The header is looked up and filled only when booking context exists; otherwise
        // bookAndBuyHeader stays null.
        if (hasCartItems()) {
            bookAndBuyHeader = (BookAndBuyHeader) findViewById(com.weldaza.bsma.R.id.view_item_header_info);
            setupItemHeader();
        }
        setupToolbar();
        cartText = (TextView) findViewById(com.weldaza.bsma.R.id.text_cart);
        quantityText = (TextView) findViewById(com.weldaza.bsma.R.id.text_qty);
        contractSummary = (MiniContractSummaryView) findViewById(com.weldaza.bsma.R.id.view_contract_details_summary);
        // Runs before any cart is loaded, so the name comes from the passed-in item and the
        // quantity defaults to 1; refreshCheckoutUi runs it again once the cart arrives.
        updateCartSummary();
        setupUserSelection();
        setupPromoCodeViews();
        setupGiftCardViews();
        bindAppliedAccountBalanceViews();

        newPaymentMethodText = (TextView) findViewById(com.weldaza.bsma.R.id.text_new_payment_method);
        paymentMethodLayout = findViewById(com.weldaza.bsma.R.id.layout_payment_method);
        paymentMethodText = (TextView) findViewById(com.weldaza.bsma.R.id.text_payment_method);
        changePaymentMethodText = (TextView) findViewById(com.weldaza.bsma.R.id.text_change_payment_method);
        totalsRow = (TotalsRowView) findViewById(com.weldaza.bsma.R.id.view_totals_row);
        buyMessageText = (TextView) findViewById(com.weldaza.bsma.R.id.text_buy_message);
        checkoutButton = (SuccessButton) findViewById(com.weldaza.bsma.R.id.button_checkout);
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckoutClicked();
            }
        });

        // Dismissing this dialog calls submitCheckout, so adding a card in AddPaymentCardActivity
        // leads straight into paying for the cart.
        cardAddedDialog = CheckoutUiUtils.createCardAddedDialog(getSupportFragmentManager(),
                        "CARD_ADDED_DIALOG_TAG", dialog -> onCardAddedDismissed(dialog));

        // Only builds the cart failure dialog and wires its retry button; onCartFailed and
        // onBillingFailed show it.
        showCartFailureAlert();

        // A null region is reported as an empty string, here and in every other analytics call
        // that passes the region.
        AnalyticsTrackingKt.trackNamedScreenView("Cart", "cart-checkout", region == null ? "" : region,
                "cart-checkout", null);
        checkoutViewModel.getValue().getErrorEvent().observe(this, unit -> showGenericError(unit));
    }

    /**
     * Without a publishable key nothing is set up and googlePayLauncher stays null. With one, the
     * payment configuration is initialised with the key before the launcher is constructed,
     * because the launcher is built on that configuration.
     */
    private void setupGooglePay() {
        StripeKeyManager stripeKeyManager = new StripeKeyManager(this);
        String stripeKey = stripeKeyManager.findPublishableKey("GooglePay", "production");
        if(stripeKey != null) {
            com.stripe.android.PaymentConfiguration.init(this, stripeKey);
            googlePayLauncher = new GooglePayLauncher(
                this,
                checkoutViewModel.getValue().getGooglePayConfig(this),
                googlePayCompleted -> setGooglePayCompleted(googlePayCompleted),
                googlePayLauncherResult -> trackGooglePayResult(googlePayLauncherResult)
            );
            observeGooglePayConfiguration();
        }
    }

    private void setGooglePayCompleted(boolean completed) {
        googlePayCompleted = completed;
    }

    /**
     * Idempotent: the first call registers the observer and later calls return at once.
     */
    private void observeGooglePayConfiguration() {
        if (stripeConfigurationObserved) {
            return;
        }
        stripeConfigurationObserved = true;
        checkoutViewModel.getValue().getStripeConfiguration().observe(this,
            stripeConfiguration -> handleStripeConfiguration(stripeConfiguration));
    }

    /**
     * Hides the progress shown by startPaymentFlow case 7, then presents the UI that matches the
     * configuration: a gateway configuration opens paymentSheet with its client secret, a Google
     * Pay configuration opens googlePayLauncher. Any other subtype leaves the screen as it is.
     * Each branch relies on the matching launcher having been created in onCreate.
     */
    private void handleStripeConfiguration(StripeConfiguration stripeConfiguration) {
        dialogHelper.hideProgress();
        if (stripeConfiguration instanceof StripeConfiguration.StripeGatewayConfiguration) {
            paymentSheet.presentWithPaymentIntent(((StripeConfiguration.StripeGatewayConfiguration) stripeConfiguration).getStripeGatewayClientSecret(),
                ((StripeConfiguration.StripeGatewayConfiguration) stripeConfiguration).getStripeConfiguration());
        } else if (stripeConfiguration instanceof StripeConfiguration.GooglePayConfiguration) {
            googlePayLauncher.presentForPaymentIntent(((StripeConfiguration.GooglePayConfiguration) stripeConfiguration).getGooglePayClientSecret());
        }
    }

    /**
     * Rebuilt on each refresh and before each show, so the contract flag passed to the dialog
     * matches the current contractCart.
     */
    private void setupAddCardDialog() {
        addCardDialog =
                CheckoutUiUtils.createAddCardDialog(getSupportFragmentManager(), contractCart != null, "ADD_A_CARD_DIALOG_TAG");
        addCardDialog.setPositiveListener((dialog, which) -> onAddCardClicked(dialog, which));
    }

    /**
     * Binds the "buying for" row to the user view model through data binding; a selection event
     * opens UserSelectionActivity with a plain startActivity, so no result comes back here.
     */
    private void setupUserSelection() {
        View buyForRow = findViewById(com.weldaza.bsma.R.id.checkout_user);
        ViewCheckoutUserBinding buyForRowBinding = ViewCheckoutUserBinding.bind(buyForRow);
        buyForRowBinding.setLifecycleOwner(this);
        buyForRowBinding.setSelectable(true);
        buyForRowBinding.setViewModel(userViewModel.getValue());
        userViewModel.getValue().getSelectUserEvent().observe(this, change -> openUserSelection(change));
        userViewModel.getValue().getSelectedUserFirstName().observe(this, name -> ignoreMessage(name));
    }

    private static void ignoreMessage(String name) {
        // Nothing to do with the selected name here
    }

    /**
     * A dialog restored by the fragment manager is found by tag and reused. The positive listener
     * is set on both new and found dialogs, so whichever one is showing is wired to this activity
     * instance.
     */
    private void setupPromoCodeViews() {
        promoCodeDialog = (EditTextDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("PROMO_CODE_DIALOG_TAG");

        if (promoCodeDialog == null) {
            promoCodeDialog = (EditTextDialogFragment) new EditTextDialogFragment()
                    .setHint(com.weldaza.bsma.R.string.promo_code_hint)
                    .setTitleRes(com.weldaza.bsma.R.string.promo_code_title)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .setMessage(com.weldaza.bsma.R.string.promo_code_message)
                    .setPositiveButtonText(com.weldaza.bsma.R.string.redeem)
                    .setDialogTag("PROMO_CODE_DIALOG_TAG");
        }
        // Redeeming a code starts a cart reload with that code; see redeemPromoCode.
        promoCodeDialog.setPositiveListener((dialog, which) -> redeemPromoCode(dialog, which));

        addPromoCodeText = findViewById(com.weldaza.bsma.R.id.text_add_promo_code);
        Drawable addPromoCodeDrawable =
                drawableTinter.getTintedDrawable(this, 2131231113, com.weldaza.bsma.R.color.successAction);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(addPromoCodeText,
                addPromoCodeDrawable, null, null, null);

        addPromoCodeText
                .setOnClickListener((view) -> openPromoCodeDialog(view));
        appliedPromoCodeLayout = findViewById(com.weldaza.bsma.R.id.layout_applied_promo_code);
        appliedPromoCodeAmount = findViewById(com.weldaza.bsma.R.id.text_applied_promo_code_amount);
        appliedPromoCodeLabel = findViewById(com.weldaza.bsma.R.id.text_applied_promo_code);
        Drawable checkDrawable =
                drawableTinter.getTintedDrawable(this, 2131231121, com.weldaza.bsma.R.color.successAction);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(appliedPromoCodeLabel,
                checkDrawable, null, null, null);
        // Tapping the applied promo row removes the promo through the presenter; the add text and
        // the applied row swap visibility in updatePromoCodeRow.
        appliedPromoCodeLayout.setOnClickListener((view) -> removePromoCode(view));
    }

    /**
     * Same pattern as the promo code views: reuse by tag, set the listener on both, then tint the
     * add icon.
     */
    private void setupGiftCardViews() {
        giftCardDialog = (EditTextDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("GIFT_CARD_DIALOG_TAG");

        if (giftCardDialog == null) {
            giftCardDialog = (EditTextDialogFragment) new EditTextDialogFragment()
                    .setHint(com.weldaza.bsma.R.string.gift_card_hint)
                    .setTitleRes(com.weldaza.bsma.R.string.gift_card_label)
                    .setMessage(com.weldaza.bsma.R.string.gift_card_message)
                    .setPositiveButtonText(com.weldaza.bsma.R.string.redeem)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .setDialogTag("GIFT_CARD_DIALOG_TAG");

        }
        // The number typed here is looked up through the presenter, and the result arrives in
        // onPaymentMethodSelected or onPaymentMethodFailed.
        giftCardDialog.setPositiveListener((dialog, which) -> redeemGiftCard(dialog, which));

        addGiftCardText = findViewById(com.weldaza.bsma.R.id.text_add_gc);
        Drawable addGiftCardDrawable =
                drawableTinter.getTintedDrawable(this, 2131231113, com.weldaza.bsma.R.color.successAction);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(addGiftCardText,
                addGiftCardDrawable, null, null, null);
        addGiftCardText
                .setOnClickListener((view) -> openGiftCardDialog(view));

        appliedGiftCardLayout = findViewById(com.weldaza.bsma.R.id.layout_applied_gift_card);
        appliedGiftCardAmount = findViewById(com.weldaza.bsma.R.id.text_applied_gift_card_amount);
        appliedGiftCardLabel = findViewById(com.weldaza.bsma.R.id.text_applied_gift_card);
    }

    /**
     * Only binds the views and sets the initial icon; visibility, text and click handling are set
     * on each refresh by updateAccountBalanceRow.
     */
    private void bindAppliedAccountBalanceViews() {
        appliedAccountBalanceLayout = findViewById(com.weldaza.bsma.R.id.layout_applied_account_balance);
        appliedAccountBalanceAmount = findViewById(com.weldaza.bsma.R.id.text_applied_account_balance_amount);
        appliedAccountBalanceLabel = findViewById(com.weldaza.bsma.R.id.text_applied_account_balance);
        Drawable addDrawable =
            drawableTinter.getTintedDrawable(this, 2131231113, com.weldaza.bsma.R.color.successAction);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(appliedAccountBalanceLabel,
            addDrawable, null, null, null);
    }

    /**
     * Sends the consumption map's payment mapping for the current cart to the server; when that
     * finishes, refreshCheckout reloads the cart, which comes back through onCartLoaded.
     * Integer.valueOf throws NumberFormatException if the stored site id is not numeric.
     */
    protected void submitCart() {
        refreshPending = true;
        showProgress();
        int siteId = Integer.valueOf(Application.getInstance().getSettingsStore().getSite().getSiteId());
        POSPaymentUtils.processPayments(posCache.getCart(), posCache.getConsumptionMap().getMapping(), siteId,
                updated -> refreshCheckout(updated));
    }

    /**
     * Asks the presenter to pay for the cart with the current payment mapping; the outcome reaches
     * this activity through the presenter callbacks registered in onResume.
     */
    protected void submitCheckout() {
        refreshPending = true;
        showProgress();
        checkoutPresenter.payForCart(posCache.getCart(), posCache.getConsumptionMap().getMapping());
    }

    /**
     * Adds the contract package to the cart for the selected identity user; the user id comes from
     * LiveData and is whatever value it holds at that moment.
     */
    protected void submitContractCheckout() {
        refreshPending = true;
        showProgress();
        checkoutPresenter.addPackageToCart(contractCart, selectedIdentityUserIdUseCase.getSelectedIdentityUserId().getValue());
    }

    /**
     * Reads the method id stored under the last_used_contract_payment_method preference. It
     * applies the method only when money is still due, no payment is mapped yet and the method is
     * still in the cached list. Example: total 50 with nothing on cards gives 50 due and an empty
     * map, so a new map is created for the total of 50, the method is added, and true is returned,
     * which makes onCartLoaded submit the payments.
     */
    private boolean applyLastUsedPaymentMethod() {
        PaymentMethod lastUsedMethod = POSPaymentUtils.findLastUsedPaymentMethod(posCache.getPaymentConfiguration(),
                posCache.getPaymentMethods(),
                preferences.getString(getString(com.weldaza.bsma.R.string.last_used_contract_payment_method), null));
        if (getAmountDue().compareTo(BigDecimal.ZERO) > 0 && posCache.getConsumptionMap().isEmpty()
                && lastUsedMethod != null) {
            posCache.setConsumptionMap(new ConsumptionMap(getCartTotal()));
            posCache.getConsumptionMap().add(lastUsedMethod);
            return true;
        }
        return false;
    }

    /**
     * Applies only to a contract cart that has no contract payment method yet and whose server
     * cart has a contract; the chosen method's id is then written back under the same preference
     * key. A true result makes onCartLoaded call submitContractCheckout unless payments also need
     * an update.
     */
    private boolean applyLastUsedContractPaymentMethod() {
        String lastUsedId = preferences.getString(
                getString(com.weldaza.bsma.R.string.last_used_contract_payment_method), null);
        PaymentMethod lastUsedMethod = POSPaymentUtils.findLastUsedPaymentMethod(posCache.getPaymentConfiguration(),
                posCache.getPaymentMethods(), lastUsedId);
        if (contractCart != null && lastUsedMethod != null && contractCart.getContractPaymentMethod() == null
                && POSPaymentUtils.hasContract(posCache.getCart())) {
            contractCart.setContractPaymentMethod(lastUsedMethod);
            preferences.edit()
                    .putString(getString(com.weldaza.bsma.R.string.last_used_contract_payment_method),
                            contractCart.getContractPaymentMethod().getUniqueIdentifier())
                    .apply();
            return true;
        }
        return false;
    }

    /**
     * Every cart change ends here: progress is shown and the server copy is fetched, arriving in
     * onCartLoaded.
     */
    @Override
    public void reloadCart() {
        showProgress();
        checkoutPresenter.loadCartFromServer();
    }

    @Override
    public void onCartChanged() {
        reloadCart();
    }

    @Override
    public void onCartSucceeded() {
        reloadCart();
    }

    /**
     * Wraps the last SCA page in a PaymentAuthenticationFailure so that onCheckoutError offers to
     * reopen it.
     */
    @Override
    public void onAuthenticationFailed() {
        PaymentAuthenticationFailure failure = new PaymentAuthenticationFailure();
        failure.setAuthenticationRedirectUrl(lastScaUrl);
        onCheckoutError(failure);
    }

    @Override
    public void onCheckoutCancelled() {
        finishCancelled();
    }

    /**
     * Rebuilds the consumption map and contract package from the fresh cart. Both last-used
     * helpers always run, so both can change state in one pass. Priority: payments that need
     * updating are applied and resubmitted (reloading the cart again); otherwise a newly set
     * contract method triggers contract checkout; otherwise a total of zero or less with a
     * selected payment clears alternate payments; otherwise the UI is redrawn. Example: total 0
     * with a selected method leads to removeAlternatePayments, then resetAndRefresh clears the
     * selection and reloads.
     */
    @Override
    public void onCartLoaded(Cart cart) {
        posCache.setCart(cart);
        posCache.setConsumptionMap(new ConsumptionMap(cart));
        contractCart = POSPaymentUtils.getCartPackage(posCache.getCart());
        boolean lastUsedPaymentApplied = applyLastUsedPaymentMethod();
        boolean contractPaymentApplied = applyLastUsedContractPaymentMethod();
        // Any payment applied just now, or any invalid payment left on the server cart, forces a
        // resubmit.
        boolean paymentsNeedUpdate = lastUsedPaymentApplied || !POSPaymentUtils.hasValidPayments(posCache.getCart());
        BigDecimal total = posCache.getCart().getTotals().getTotal();
        if (paymentsNeedUpdate) {
            posCache.getConsumptionMap().applyPayments();
            submitCart();
        } else if (contractPaymentApplied) {
            submitContractCheckout();
        } else if (total != null && total.compareTo(BigDecimal.ZERO) < 1
                && posCache.getSelectedPaymentMethod() != null) {
            PaymentHelper.INSTANCE.removeAlternatePayments(posCache.getCart(), cleared -> resetAndRefresh(cleared));
        } else {
            refreshCheckoutUi();
        }
    }

    /**
     * Records whether account credit was part of the payment, taken from the consumption map (left
     * out when the map is null), then hides progress and tells the view model that checkout
     * completed before finishing.
     */
    @Override
    public void onCheckoutComplete() {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("clientID", String.valueOf(checkoutViewModel.getValue().getClient()));
        if (posCache.getConsumptionMap() != null) {
            properties.put("UseAccountBalance",
                    String.valueOf(POSPaymentUtils.getAccountCredit(posCache.getConsumptionMap().getPaymentMethods()) != null));
        }
        logCartEvent("completed", null);
        Analytics.getInstance().trackEvent("CheckoutShoppingCartWithClient", properties);
        dialogHelper.hideProgress();
        checkoutViewModel.getValue().notifyCheckoutCompleted();

        // pendingAction is only ever finishCheckout, so both branches end the screen the same way.
        if (pendingAction != null) {
            pendingAction.run();
        } else {
            finishCheckout();
        }
    }

    /**
     * The product name is taken from the service, then the package, then the contract, in that
     * order. The buyer's first name is included only when there is no appointment or enrollment.
     * With showSuccessDialog set, the dialog's dismissal returns result 555 without extras;
     * otherwise result 555 carries both names as extras.
     */
    private void finishCheckout() {
        String productName = null;
        String userFirstName = null;
        if (selectedService != null) {
            productName = selectedService.getName();
        } else if (selectedPackage != null) {
            productName = selectedPackage.getName();
        } else if (contractCart != null) {
            productName = contractCart.getCatalogPackage().getName();
        }
        if (appointment == null && enrollment == null) {
            userFirstName = userViewModel.getValue().getSelectedUserFirstName().getValue();
        }

        if (showSuccessDialog) {
            SuccessDialogFactory.create(this, getSupportFragmentManager(),
                    ConfirmationDialogFragment.class.getSimpleName(), dialog -> finishWithResult(dialog),
                    productName, userFirstName).show(getSupportFragmentManager(),
                    ConfirmationDialogFragment.class.getName());
        } else {
            Intent intent = new Intent();
            intent.putExtra("ShoppingCart.ARG_PRODUCT_NAME", productName);
            intent.putExtra("ShoppingCart.ARG_USER_FIRST_NAME", userFirstName);
            setResult(555, intent);
            finish();
        }
    }

    private void finishWithResult(DialogInterface dialog) {
        setResult(555);
        finish();
    }

    /**
     * Caches the configuration and its methods (the method list is cast to ArrayList). With no
     * cart and no contract, a new cart is built from the catalog item; otherwise the existing
     * server cart is reloaded. Both paths end in onCartLoaded.
     */
    @Override
    public void onPaymentConfigLoaded(PaymentConfiguration paymentConfiguration) {
        posCache.setPaymentConfiguration(paymentConfiguration);
        posCache.setPaymentMethods((ArrayList<PaymentMethod>) paymentConfiguration.getPaymentMethods());
        if (posCache.getCart() == null && contractCart == null) {
            checkoutPresenter.addToCartFromCatalog(selectedService, productId, selectedPackage, enrollment, this);
        } else {
            checkoutPresenter.loadCartFromServer();
        }
    }

    /**
     * POSPaymentUtils returns 0 when it has no specific message, and then a generic toast is used
     * instead of a snackbar.
     */
    @Override
    public void onCartFetchFailed(Exception exception) {
        dialogHelper.hideProgress();
        int errorMessage = POSPaymentUtils.getErrorMessageId(exception);
        if (errorMessage != 0) {
            Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_SHORT)
                    .addCallback(snackbarCallback)
                    .show();
        } else {
            Toast.makeText(this, com.weldaza.bsma.R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The failure is logged with the exception message first; an authentication failure offers to
     * retry the SCA page, and any other error shows the checkout failure dialog.
     */
    @Override
    public void onCheckoutError(Exception exception) {
        logCartEvent("failed", exception.getMessage());
        dialogHelper.hideProgress();
        if (exception instanceof PaymentAuthenticationFailure) {
            showPaymentAuthenticationFailed(((PaymentAuthenticationFailure) exception).getAuthenticationRedirectUrl());
        } else {
            showCheckoutFailureDialog();
        }
    }

    /**
     * Only a ServerError whose response has status 404 gets a message, the invalid gift card
     * number snackbar; other server errors only hide progress, and non-server errors show a
     * generic toast.
     */
    @Override
    public void onPaymentMethodFailed(Exception exception) {
        dialogHelper.hideProgress();
        if (exception instanceof ServerError) {
            NetworkResponse networkResponse = ((ServerError) exception).networkResponse;
            if (networkResponse != null && networkResponse.statusCode == 404) {
                String message = getString(com.weldaza.bsma.R.string.error_invalid_gift_card_number);
                Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                        .addCallback(snackbarCallback)
                        .show();
            }
        } else {
            Toast.makeText(this, com.weldaza.bsma.R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result of a gift card lookup. Cards that are not consumer-mode, or that have a balance of
     * zero or less, are rejected with a snackbar. Otherwise a local GiftCard record is saved,
     * named with the formatted balance followed by the gift card label, for example a balance of
     * 25 gives the formatted 25 plus that label. If the cache accepts the new method,
     * applyGiftCard toggles gift cards and resubmits the cart; if not, only progress is hidden.
     */
    @Override
    public void onPaymentMethodSelected(PaymentMethod paymentMethod, String number) {
        if (!POSPaymentUtils.isConsumerModeGiftCard(paymentMethod)) {
            dialogHelper.hideProgress();
            Snackbar.make(rootView, getString(
                    com.weldaza.bsma.R.string.error_not_consumer_mode_gift_card_message), Snackbar.LENGTH_SHORT)
                    .addCallback(snackbarCallback)
                    .show();
            return;
        } else if (paymentMethod.getBalance().compareTo(BigDecimal.ZERO) <= 0) {
            dialogHelper.hideProgress();
            Snackbar.make(rootView, getString(
                    com.weldaza.bsma.R.string.gift_card_no_money_left_error_message), Snackbar.LENGTH_SHORT)
                    .addCallback(snackbarCallback)
                    .show();
            return;
        }

        // Save gift card to db
        GiftCard card = new GiftCard();
        card.setName(currencyFormat.format(paymentMethod.getBalance())
                + " " + getString(com.weldaza.bsma.R.string.gift_card));
        card.setNumber(number);
        card.setAmount(MoneyUtils.toAmount(paymentMethod.getBalance()));
        card.setBalance(MoneyUtils.toAmount(paymentMethod.getBalance()));
        card.setSiteID(appSettings.getSite().getSiteId());
        card.setBusinessName(((Application) getApplication()).getGym().getStudio());
        card.setUserId(checkoutViewModel.getValue().getClient().getId());

        RegionRepository.getInstance().saveGiftCard(card);
        // Add the gift card to the cached payment methods and apply it
        if (posCache.addPaymentMethod(paymentMethod)) {
            applyGiftCard();
        }
        else {
            dialogHelper.hideProgress();
        }
    }

    /**
     * Cart and billing failures both show the dialog built in onCreate, whose try-again button
     * refetches payment configuration and restarts loading.
     */
    @Override
    public void onCartFailed(Exception exception) {
        dialogHelper.hideProgress();
        cartFailureDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onBillingFailed(Exception exception) {
        dialogHelper.hideProgress();
        cartFailureDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Volley failures from CartRequestBuilder take the same path as cart failures.
     */
    @Override
    public void onRequestFailed(VolleyError error) {
        onCartFailed(error);
    }

    /**
     * A normal tap lets the cart decide the payment option; only the third-party result handlers
     * force option 0.
     */
    protected void onCheckoutClicked() {
        startPaymentFlow(false);
    }

    /**
     * Marks the flow to end with the success dialog, then asks before opening the SCA page;
     * cancelling finishes the screen as cancelled.
     */
    @Override
    public void onAuthenticationRedirect(String redirectUrl) {
        showSuccessDialog = true;
        new AppAlertDialogBuilder(this)
                .setMessage(com.weldaza.bsma.R.string.sca_authentication_message)
                .setPositiveButton(com.weldaza.bsma.R.string.button_continue, (dialog, which) -> onScaConfirmed(redirectUrl, dialog, which))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onScaCanceled(dialog, which))
                .show();
    }

    private void onScaConfirmed(String redirectUrl, DialogInterface dialog, int which) {
        launchScaTab(redirectUrl);
    }

    private void onScaCanceled(DialogInterface dialog, int which) {
        finishCancelled();
    }

    /**
     * Remembers the URL before launching it, so a later authentication failure can reopen the same
     * page; the tab's return sets returnedFromThirdParty for onResume.
     */
    private void launchScaTab(String redirectUrl) {
        lastScaUrl = redirectUrl;
        paymentResultLauncher.launch(SCACustomTabActivity.createIntent(this, redirectUrl));
    }

    /**
     * Result code 667 is what callers receive for every cancelled path here: SCA refusal,
     * authentication cancel and presenter cancel.
     */
    private void finishCancelled() {
        setResult(667);
        finish();
    }

    /**
     * Delivered before onResume, so flags set here are seen by the resume that follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This branch is checked before the request code and relies on data being non-null. The
        // selected method is copied to the contract only when contract payment is enabled and the
        // cart has a contract. submitCheckout runs even when no payment type was returned.
        if(resultCode == POSSelectPaymentsActivity.RESULT_ALTERNATE_PAYMENT) {
            String paymentMethodType =
                data.getStringExtra("paymentMethodType");
            if (paymentMethodType != null) {
                posCache.setSelectedPaymentMethod(
                    PaymentUtils.findPaymentMethodByType(paymentMethodType,  posCache));
                checkoutViewModel.getValue().onAlternatePaymentCompleted(posCache, paymentMethodType);
                if(PaymentUtils.isContractPaymentEnabled() && contractCart != null &&
                    POSPaymentUtils.hasContract(posCache.getCart()) && posCache.getSelectedPaymentMethod() != null) {
                    contractCart.setContractPaymentMethod(posCache.getSelectedPaymentMethod());
                }
            }
            submitCheckout();
        }
        else if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            posCache = new POSCache(extras.getBundle(POSSelectPaymentsActivity.ARG_POS_CACHE));
            submitCheckout();
        } else if (requestCode == 444 && resultCode == RESULT_OK) {
            String methodJson = data.getStringExtra(AddPaymentCardActivity.ARG_PAYMENT_METHOD);
            PaymentMethod card = JsonUtils.fromJson(methodJson, PaymentMethod.class);
            if (card != null) {
                posCache.addPaymentMethod(card);
                posCache.getConsumptionMap().selectPaymentMethod(card);
                if (contractCart != null && POSPaymentUtils.hasContract(posCache.getCart())) {
                    contractCart.setContractPaymentMethod(card);
                }
                refreshPending = true;
                cardAddedDialog.show(getSupportFragmentManager(), "CARD_ADDED_DIALOG_TAG");
            }
        }
    }

    /**
     * forceSelection maps straight to option 0, a client checkout, which the PaymentSheet and
     * Google Pay handlers use after a completed third-party payment. Option 1 shows an error
     * dialog, options 4 and 6 prompt to add a card, and option 7 starts an alternate payment. Any
     * other value only logs the "started" event.
     */
    protected void startPaymentFlow(boolean forceSelection) {
        int paymentOption = forceSelection ? 0
                : POSPaymentUtils.getPaymentOption(posCache.getCart());

        // Option 7 is logged as a third-party payment start with its payment type details instead
        // of as a plain cart start.
        if (paymentOption != 7) {
            logCartEvent("started", null);
        } else {
            AnalyticsTrackingKt.trackFeatureActionEvent(
                "Select third party payment method",
                region == null ? "" : region,
                "cart-checkout",
                "select",
                "started",
                    PaymentStartEventProperties.create(
                        Properties.Source.CHECKOUT,
                        PaymentMethodUIData.Companion.getPaymentMethodUIData(posCache.getSelectedPaymentType()).getBreadcrumbScreenName(),
                        BookingProperties.INSTANCE.getEntryPoint(),
                        POSPaymentUtils.hasContract(posCache.getCart()),
                        BookingProperties.INSTANCE.getFlow(),
                        posCache.getSelectedPaymentType()
                    )
            );
        }

        switch (paymentOption) {
            case 0:
                showProgress();

                // With booking context, completion runs finishCheckout through pendingAction.
                if (hasCartItems()) {
                    pendingAction = () -> finishCheckout();
                }
                // The redirect URI is passed so that an SCA step can send the user back through
                // onAuthenticationRedirect.
                checkoutPresenter.requestClientCheckout(getScaRedirectUri());

                break;
            case 1:
                showPaymentErrorDialog();

                break;
            case 4:
            case 6:
                setupAddCardDialog();
                addCardDialog.showDialog(getSupportFragmentManager());

                break;
            case 7:
                showProgress();
                // Progress stays up until handleStripeConfiguration receives the gateway or Google
                // Pay configuration from this call.
                checkoutViewModel.getValue()
                        .startAlternatePayment(this, selectedIdentityUserIdUseCase.getSelectedIdentityUserId().getValue(),
                                posCache.getSelectedPaymentType(), posCache.getCart(), userViewModel.getValue());

                break;
        }
    }

    /**
     * True when a class, appointment or enrollment was passed in; it does not look at the cart
     * contents.
     */
    private boolean hasCartItems() {
        return (classType != null || appointment != null || enrollment != null);
    }

    /**
     * Skips the call once onDestroy has nulled dialogHelper, and avoids stacking a second progress
     * dialog.
     */
    protected void showProgress() {
        if (dialogHelper != null && !dialogHelper.isProgressDialogShowing()) {
            dialogHelper.showProgress();
        }
    }

    /**
     * The message is computed from the consumption map each time but is applied only when a new
     * fragment is created; a dialog found by tag is shown as it is.
     */
    private void showPaymentErrorDialog() {
        String errorMessage = POSPaymentUtils.getPaymentErrorMessage(this, posCache.getConsumptionMap());
        errorDialog =
                (AlertDialogFragment) getSupportFragmentManager()
                        .findFragmentByTag("ERROR_DIALOG_TAG");

        if (errorDialog == null) {
            errorDialog = new AlertDialogFragment<>()
                    .setMessageText(errorMessage)
                    .setPositiveButtonText(android.R.string.ok)
                    .setDialogTag("ERROR_DIALOG_TAG");
        }
        errorDialog.showDialog(getSupportFragmentManager());
    }

    private void openPromoCodeDialog(View view) {
        promoCodeDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * The keyboard is hidden first; blank input sends nothing. Either way the field is cleared and
     * the dialog dismissed, so the next open starts empty.
     */
    private void redeemPromoCode(EditTextDialogFragment dialog, View which) {
        KeyboardUtils.hideKeyboard(which.getContext(), which);
        String promoCode = dialog.getInputText();
        if (!TextUtils.isEmpty(promoCode)) {
            showProgress();
            checkoutPresenter.loadCartForPayment(promoCode, posCache);
        }
        dialog.setInputText(null);
        dialog.dismiss();
    }

    /**
     * Hands the cart's current promo discount item to the presenter's applyDiscount, and the cart
     * is reloaded through the presenter callbacks.
     */
    private void removePromoCode(View view) {
        showProgress();
        checkoutPresenter.applyDiscount(POSPaymentUtils.getPromoCodeDiscountItem(posCache.getCart()));
    }

    private void openGiftCardDialog(View view) {
        giftCardDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Order: contract, service, package, then the first cart item for a product id. It returns
     * null when nothing matches or a product cart is still empty, which leaves cartText as it was.
     */
    private String getCartItemName() {
        String itemName = null;
        if (contractCart != null) {
            itemName = contractCart.getCatalogPackage().getName();
        }
        else if (selectedService != null) {
            itemName = selectedService.getName();
        }
        else if (selectedPackage != null) {
            itemName = selectedPackage.getName();
        }
        else if (productId != null) {
            if (posCache.getCart() != null
                && posCache.getCart().getItems().length > 0) {
                itemName = posCache.getCart().getItems()[0].getItem().getName();
            }
        }
        return itemName;
    }

    /**
     * A contract always counts as quantity 1; otherwise the first cart item's quantity is used. A
     * quantity of 1 returns null so the label is hidden; for example quantity 3 gives the
     * pos_quantity string formatted with 3.
     */
    private String getQuantityLabel() {
        int quantity = 1;
        if (contractCart == null) {
            if (posCache.getCart() != null
                    && posCache.getCart().getItems().length > 0) {
                quantity = posCache.getCart().getItems()[0].getQuantity();
            }
        }
        String quantityString = null;
        if (quantity != 1) {
            quantityString = getString(com.weldaza.bsma.R.string.pos_quantity, quantity);
        }
        return quantityString;
    }

    /**
     * Passes the current client id and cart to checkout-status analytics with the given status and
     * optional detail text.
     */
    private void logCartEvent(String status, String details) {
        AnalyticsTrackingKt.trackCheckoutStatus("Cart", "retail",
                status, checkoutViewModel.getValue().getClient().getId(), posCache.getCart(), locale,
                details);
    }

    /**
     * Requires a loaded cart; getAmountDue, hasRemainingBalance and the last-used helper all
     * depend on this.
     */
    private BigDecimal getCartTotal() {
        return posCache.getCart().getTotals().getTotal();
    }

    /**
     * The cart total minus what is already applied to credit cards. Example: total 80 with 30 on
     * cards gives 50 due; a result of zero or less counts as nothing due elsewhere in this class.
     */
    private BigDecimal getAmountDue() {
        return getCartTotal().subtract(POSPaymentUtils.getAppliedTotal(posCache.getCart(),
                "CreditCard", true));
    }

    private BigDecimal getSubtotal() {
        return posCache.getCart().getTotals().getSub();
    }

    /**
     * Sums, over every cart item, only the per-item discounts whose discount item id matches the
     * promo code's discount item. Example: two items discounted 5.00 and 2.50 by the promo give
     * 7.50; with no promo on the cart the result is zero.
     */
    private BigDecimal getPromoDiscountTotal() {

        CartDiscountItem cartDiscountItem = POSPaymentUtils.getPromoCodeDiscountItem(posCache.getCart());
        if (cartDiscountItem != null) {
            BigDecimal totalDiscount = BigDecimal.ZERO;
            for (CartItem item : posCache.getCart().getItems()) {
                for (CartItemDiscount cartItemDiscount : item.getPricing().getDiscounts()) {
                    if (cartItemDiscount.getCartDiscountItemId().equals(cartDiscountItem.getId())) {
                        totalDiscount = totalDiscount.add(cartItemDiscount.getAmount());
                    }
                }
            }
            return totalDiscount;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Builds a custom-scheme deep link ending in checkout/sca, the address the SCA flow returns
     * to.
     */
    private String getScaRedirectUri() {
        return new Uri.Builder()
                .scheme("bma21110")
                .authority("checkout-app.example")
                .appendPath("checkout")
                .appendPath("sca")
                .build()
                .toString();
    }

    /**
     * Builds or reuses the dialog and reattaches the retry listener without showing it; showing is
     * left to the failure callbacks.
     */
    private void showCartFailureDialog() {
        cartFailureDialog =
                (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("CART_FAILURE_DIALOG_TAG");

        if (cartFailureDialog == null) {
            cartFailureDialog = new AlertDialogFragment<>()
                    .setMessage(com.weldaza.bsma.R.string.generic_messsage_cart_error)
                    .setNegativeButtonText(android.R.string.cancel)
                    .setPositiveButtonText(com.weldaza.bsma.R.string.try_again)
                    .setCloseable(true)
                    .setDialogTag("CART_FAILURE_DIALOG_TAG");
        }
        cartFailureDialog.setPositiveListener((dialog, which) -> onCartFailureRetry(dialog, which));
    }

    /**
     * Retrying restarts from payment configuration, which rebuilds or reloads the cart in
     * onPaymentConfigLoaded.
     */
    private void onCartFailureRetry(AlertDialogFragment dialog, View which) {
        dialog.dismiss();
        dialogHelper.showProgress();
        checkoutPresenter.fetchPaymentConfig();
    }

    /**
     * Try again reopens the same SCA page; cancel finishes the screen with the cancelled result.
     */
    private void showPaymentAuthenticationFailed(String redirectUrl) {
        new AppAlertDialogBuilder(this)
                .setMessage(com.weldaza.bsma.R.string.payment_authentication_failed_message)
                .setPositiveButton(com.weldaza.bsma.R.string.try_again, (dialog, which) -> onThirdPartyRetry(redirectUrl, dialog, which))
                .setNegativeButton(com.weldaza.bsma.R.string.cancel_button, (dialog, which) -> onAuthenticationCancelled(dialog, which))
                .show();
    }

    private void onThirdPartyRetry(String redirectUrl, DialogInterface dialog, int which) {
        launchScaTab(redirectUrl);
    }

    private void onAuthenticationCancelled(DialogInterface dialog, int which) {
        finishCancelled();
    }

    /**
     * The isVisible check stops a second failure from stacking a duplicate of a dialog already on
     * screen.
     */
    private void showCheckoutFailureDialog() {
        AlertDialogFragment failureDialog =
                (AlertDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("CHECKOUT_FAILURE_DIALOG_TAG");

        if (failureDialog == null) {
            failureDialog = new AlertDialogFragment<>()
                    .setPositiveButtonText(android.R.string.ok)
                    .setTitleRes(com.weldaza.bsma.R.string.error_checkout_failed_title)
                    .setMessage(com.weldaza.bsma.R.string.error_checkout_failed_message)
                    .setDialogTag("CHECKOUT_FAILURE_DIALOG_TAG");
        }
        if (!failureDialog.isVisible()) {
            failureDialog.showDialog(getSupportFragmentManager());
        }
    }

    private void showCartFailureAlert() {
        showCartFailureDialog();
    }

    /**
     * Starts user selection without waiting for a result; the slide animation is applied right
     * after the start.
     */
    private void openUserSelection(Boolean change) {
        Intent selectUser = new Intent(this, UserSelectionActivity.class);
        selectUser.putExtra("title_res_id",
                com.weldaza.bsma.R.string.who_are_you_buying_for);
        selectUser.putExtra("region", "retail");
        startActivity(selectUser);
        overridePendingTransition(com.weldaza.bsma.R.anim.slide_in_end, com.weldaza.bsma.R.anim.slide_out_start);
    }

    /**
     * If account credit is not yet in the consumption map, a confirmation dialog is built and
     * shown and confirming applies it; if it is already there, the credit is toggled at once
     * without asking.
     */
    private void onAccountCreditClicked(View which) {
        PaymentMethod accountCredit = POSPaymentUtils.getAccountCredit(posCache.getConsumptionMap().getPaymentMethods());
        boolean hasAccountCredit = accountCredit != null;
        accountCredit = POSPaymentUtils.getAccountCredit(posCache.getPaymentMethods());
        if (!hasAccountCredit) {
            showAccountCreditConfirmation();
            accountCreditDialog.showDialog(getSupportFragmentManager());
        } else {
            applyAccountCredit();
        }
    }

    /**
     * Builds the dialog on every account balance refresh, so it exists before the row can be
     * tapped; confirming dismisses it and toggles account credit.
     */
    private void showAccountCreditConfirmation() {
        accountCreditDialog = CheckoutUiUtils.createUsageConfirmationDialog(getSupportFragmentManager(),
                    "ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG",
                    com.weldaza.bsma.R.string.message_account_credit_usage,
            new AlertDialogFragment.OnButtonClickListener() {
                       @Override
                       public void onClick(AlertDialogFragment dialog, View which) {
                           dialog.dismiss();
                           applyAccountCredit();
                       }
            });
    }

    /**
     * The toggle changes only the local consumption map; submitCart sends the change to the server
     * and reloads the cart.
     */
    private void applyAccountCredit() {
        POSPaymentUtils.toggleAccountCredit(posCache.getPaymentMethods(), posCache.getConsumptionMap());
        submitCart();
    }

    private void showGiftCardConfirmation() {
        giftCardConfirmDialog =
                CheckoutUiUtils.createUsageConfirmationDialog(getSupportFragmentManager(), "GIFT_CARD_CONFIRMATION_DIALOG_TAG",
                        com.weldaza.bsma.R.string.message_gift_card_usage,
                        new AlertDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        applyGiftCard();
                    }
                });
    }

    /**
     * Toggles gift cards in the consumption map, then resubmits and reloads the cart like
     * applyAccountCredit.
     */
    private void applyGiftCard() {
        POSPaymentUtils.toggleGiftCards(posCache.getPaymentMethods(), posCache.getConsumptionMap());
        submitCart();
    }

    /**
     * Blank input sends nothing; the input is cleared and the dialog dismissed in every case.
     */
    private void redeemGiftCard(EditTextDialogFragment dialog, View which) {
        String giftCardNumber = dialog.getInputText();
        if (!TextUtils.isEmpty(giftCardNumber)) {
            showProgress();
            checkoutPresenter.loadPaymentMethod(giftCardNumber);
        }
        dialog.setInputText(null);
        dialog.dismiss();
    }

    /**
     * Confirmation is asked only when no gift card is applied yet and the total gift card balance
     * does not exceed the amount due. Example: balance 20 with 50 due asks first; balance 60 with
     * 50 due applies at once; an already applied card is toggled without asking.
     */
    private void onGiftCardClicked(View which) {
        boolean hasCart = !POSPaymentUtils.getGiftCards(posCache.getConsumptionMap().getPaymentMethods()).isEmpty();
        BigDecimal giftBalance = POSPaymentUtils.getBalanceForType(posCache.getPaymentMethods(), "GiftCard");
        if (!hasCart && giftBalance.compareTo(getAmountDue()) <= 0) {
            showGiftCardConfirmation();
            giftCardConfirmDialog.showDialog(getSupportFragmentManager());
        } else {
            applyGiftCard();
        }
    }

    /**
     * With no credit cards on file and no alternate payment required, the user goes straight to
     * adding a card (request 444); otherwise the payment selection screen opens (request 0).
     */
    private void onPaymentMethodClicked(View which) {
        if (POSPaymentUtils.getPaymentMethodsOfType(posCache.getPaymentMethods(), "CreditCard").isEmpty()
                && !PaymentHelper.INSTANCE.isAlternatePaymentRequired(posCache)) {
            startActivityForResult(AddPaymentCardActivity.createIntent(this, posCache.getPaymentConfiguration(), Boolean.FALSE),
                    444);
        } else {
            startActivityForResult(POSSelectPaymentsActivity.createIntent(this, posCache, googlePayCompleted),
                    0);
        }
    }

    private void onChangePaymentMethodClicked(View which) {
        startActivityForResult(POSSelectPaymentsActivity.createIntent(this, posCache, googlePayCompleted),
                0);
    }

    private void onTodaysTotalClicked(View which) {
        todaysTotalDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Opens card entry with the same request code as onPaymentMethodClicked, so the result takes
     * the 444 branch in onActivityResult.
     */
    private void onAddCardClicked(AlertDialogFragment dialog, View which) {
        startActivityForResult(AddPaymentCardActivity.createIntent(this, posCache.getPaymentConfiguration(), Boolean.FALSE),
                444);
        dialog.dismiss();
    }

    /**
     * Only called when hasCartItems is true; the header shows the class first, then the
     * appointment, then the enrollment.
     */
    private void setupItemHeader() {
        bookAndBuyHeader.setVisibility(hasCartItems() ? View.VISIBLE : View.GONE);
        bookAndBuyHeader.inflate();
        if (classType != null) {
            bookAndBuyHeader.initWithClass(classType);
        }
        else if (appointment != null) {
            bookAndBuyHeader.initWithAppointment(appointment);
        }
        else if (enrollment != null) {
            bookAndBuyHeader.initWithEnrollment(enrollment);
        }
    }

    /**
     * The navigation click listener expects a Kotlin function, hence closeScreen returning Unit.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.weldaza.bsma.R.id.toolbar);
        toolbar.setTitle(com.weldaza.bsma.R.string.checkout_title);
        ToolbarKt.setNavigationClickListener(toolbar, (view) -> closeScreen(view));
    }

    private Unit closeScreen(View which) {
        finish();
        return Unit.INSTANCE;
    }

    /**
     * A null name leaves the previous text in place; the contract summary shows only for a
     * contract, with its autopay price and the cached payment configuration.
     */
    private void updateCartSummary() {
        String name = getCartItemName();
        String quantity = getQuantityLabel();

        if (name != null) {
            cartText.setText(name);
        }
        if (quantity != null) {
            quantityText.setVisibility(View.VISIBLE);
            quantityText.setText(quantity);
        }
        else {
            quantityText.setVisibility(View.GONE);
        }

        contractSummary.setVisibility(contractCart != null ? View.VISIBLE : View.GONE);
        if (contractCart != null) {
            contractSummary.setContractTemplate(contractCart.getCatalogPackage().getContractTemplate(),
                    contractCart.getPricing().getAutopayPrice(), locale, posCache.getPaymentConfiguration());
        }
    }

    /**
     * purchaseRequiresPayment is true when money is due now or the contract has an autopay price.
     * The "new payment method" link shows only when payment is needed and there is no card,
     * contract method or alternate payment; the method row shows when payment is needed and there
     * is a card, contract method or alternate payment. Example: nothing due and no autopay hides
     * both. The label prefers the alternate payment, then the contract's method, then the first
     * credit card in the map.
     */
    public void updatePaymentMethodRow() {
        List<PaymentMethod> cards = posCache.getConsumptionMap().getCreditCards();
        PaymentHelper helper = PaymentHelper.INSTANCE;
        boolean hasAlternatePayment = helper.hasAlternatePayment(posCache);
        boolean purchaseRequiresPayment = hasRemainingBalance() || hasAutopayPrice();
        PaymentMethod contractPaymentMethod = contractCart != null ? contractCart.getContractPaymentMethod() : null;
        boolean hasCards = !cards.isEmpty() || contractPaymentMethod != null;

        newPaymentMethodText.setVisibility(hasCards || !purchaseRequiresPayment || hasAlternatePayment ? View.GONE
                : View.VISIBLE);
        newPaymentMethodText.setOnClickListener((view) -> onPaymentMethodClicked(view));
        paymentMethodLayout.setVisibility(hasCards && purchaseRequiresPayment || hasAlternatePayment && purchaseRequiresPayment ? View.VISIBLE
                : View.GONE);

        // Update payment method text based on selected methods
        if (helper.hasAlternatePayment(posCache)) {
            PaymentMethodUIData uiData = PaymentMethodUIData.Companion.getPaymentMethodUIData(posCache.getSelectedPaymentType());
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(paymentMethodText,
                    AppCompatResources.getDrawable(this, uiData.getIconResource()),
                    null, null, null);
            paymentMethodText.setText(getString(uiData.getMethodName()));

        } else if (contractPaymentMethod != null) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(paymentMethodText,
                    AppCompatResources.getDrawable(this, POSPaymentUtils.getCardIconResId(POSPaymentUtils.getCardType(contractPaymentMethod), this)),
                    null, null, null);
            paymentMethodText.setText(getString(com.weldaza.bsma.R.string.pos_card_format,
                    contractPaymentMethod.getCardLastFour()));
        } else if (hasCards && purchaseRequiresPayment) {
            for (PaymentMethod card : cards) {
                if (card.isCreditCard()) {
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(paymentMethodText,
                            AppCompatResources.getDrawable(this, POSPaymentUtils.getCardIconResId(POSPaymentUtils.getCardType(card), this)),
                            null, null, null);
                    paymentMethodText.setText(getString(com.weldaza.bsma.R.string.pos_card_format,
                            card.getCardLastFour()));
                    break;
                }
            }
        }
        changePaymentMethodText.setOnClickListener((view) -> onChangePaymentMethodClicked(view));
    }


    /**
     * Account credit shown is the amount mapped to it in the consumption map, or zero when none is
     * mapped. The buy message shows only when money is due, and its text changes only when some
     * alternate payment feature is enabled. For contracts, the today's-total dialog is reused by
     * tag or built with the cart's message and opened from the totals label.
     */
    public void updateTotalsRow() {
        BigDecimal amountDue = getAmountDue();
        BigDecimal subtotal = getSubtotal();
        BigDecimal tax = posCache.getCart().getTotals().getTax();
        BigDecimal discount = posCache.getCart().getTotals().getDiscount();
        PaymentMethod accountBalance = POSPaymentUtils.getAccountCredit(posCache.getPaymentMethods());
        BigDecimal accountBalanceAmount = posCache.getConsumptionMap().getAmount(accountBalance) != null
                ? posCache.getConsumptionMap().getAmount(accountBalance) : BigDecimal.ZERO;
        totalsRow.setTotals(amountDue, subtotal, tax, discount, accountBalanceAmount,
                        posCache.getCart().getTotalAppliedGiftCardBalance(),
                        posCache.getPaymentConfiguration());
        boolean hasOneTimeItems = contractCart != null
                && CartItemUtil.hasOneTimeItems(posCache.getCart(), contractCart);
        totalsRow.setInfoIcon(hasOneTimeItems);

        boolean hasAmountDue = amountDue.compareTo(BigDecimal.ZERO) > 0;
        buyMessageText.setVisibility(hasAmountDue ? View.VISIBLE : View.GONE);

        if(PaymentUtils.isAnyAlternatePaymentEnabled(featureFlagProvider.getValue().invoke(Unit.INSTANCE))) {
            buyMessageText.setText(getString(PaymentHelper.INSTANCE.hasAlternatePayment(posCache)
                        ? com.weldaza.bsma.R.string.pos_checkout_alternate_disclaimer
                        : com.weldaza.bsma.R.string.pos_checkout_micro));
        }

        if (contractCart != null) {
            todaysTotalDialog =
                    (AlertDialogFragment) getSupportFragmentManager()
                            .findFragmentByTag("TODAYS_TOTAL_DIALOG_TAG");

            if (todaysTotalDialog == null) {
                todaysTotalDialog = new AlertDialogFragment<>()
                        .setDialogTag("TODAYS_TOTAL_DIALOG_TAG")
                        .setMessage(POSPaymentUtils.getTodaysTotalMessage(posCache.getCart()))
                        .setPositiveButtonText(android.R.string.ok);
            }
            totalsRow.getTodaysTotalLabel().setOnClickListener((view) -> onTodaysTotalClicked(view));
        }
    }

    /**
     * A contract whose autopay price is above zero still needs a payment method even when nothing
     * is due today.
     */
    private boolean hasAutopayPrice() {
        return contractCart != null
                && contractCart.getPricing().getAutopayPrice().compareTo(BigDecimal.ZERO) > 0;
    }

    private boolean hasRemainingBalance() {
        return getAmountDue().compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Callbacks are set again on every resume, after onPause called the presenter's onCleared. A
     * handled third-party result only clears its flag; a return from the SCA tab retries the
     * client checkout with the success dialog; otherwise checkout resumes or starts loading.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerPresenterCallbacks();
        if (thirdPartyPaymentHandled) {
            thirdPartyPaymentHandled = false;
        }
        else if (returnedFromThirdParty) {
            returnedFromThirdParty = false;
            showSuccessDialog = true;
            dialogHelper.showProgress();
            checkoutPresenter.requestClientCheckout(getScaRedirectUri());
        }
        else {
            continueCheckout();
        }
    }

    /**
     * The tab's result content is ignored; onResume, which follows, does the retry.
     */
    private void onThirdPartyResult(ActivityResult result) {
        returnedFromThirdParty = true;
    }

    private void registerPresenterCallbacks() {
        checkoutPresenter.setCartCallback(this);
        checkoutPresenter.setBillingCallback(this);
        checkoutPresenter.setCheckoutCallback(this);
        checkoutPresenter.setPaymentCallback(this);
    }

    /**
     * A completed sheet forces a client checkout through startPaymentFlow(true); cancel and
     * failure only record the outcome. The flag makes the next onResume skip continueCheckout.
     */
    private void trackPaymentSheetResult(PaymentSheetResult paymentSheetResult) {
        String result;
        thirdPartyPaymentHandled = true;
        if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            result = "completed";
            showProgress();
            startPaymentFlow(true);
        } else if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            result = "canceled";
        } else {
            result = "failed";
        }

        AnalyticsTrackingKt.trackFeatureActionEvent(
            "Select third party payment method",
            region == null ? "" : region,
            "cart-checkout",
            "select",
            result,
                PaymentSheetEventProperties.create(
                        Properties.Source.CHECKOUT,
                        PaymentMethodUIData.Companion.getPaymentMethodUIData(posCache.getSelectedPaymentType()).getBreadcrumbScreenName(),
                        BookingProperties.INSTANCE.getEntryPoint(),
                        POSPaymentUtils.hasContract(posCache.getCart()),
                        BookingProperties.INSTANCE.getFlow(),
                        posCache.getSelectedPaymentType()
                )
        );
    }

    /**
     * Same flow as trackPaymentSheetResult, for the Google Pay launcher's result types.
     */
    private void trackGooglePayResult(GooglePayLauncher.Result GooglePayResult) {
        String result;
        thirdPartyPaymentHandled = true;
        if (GooglePayResult instanceof GooglePayLauncher.Result.Completed) {
            result = "completed";
            showProgress();
            startPaymentFlow(true);
        } else if (GooglePayResult instanceof GooglePayLauncher.Result.Canceled) {
            result = "canceled";
        } else {
            result = "failed";
        }

        AnalyticsTrackingKt.trackFeatureActionEvent(
                "Select third party payment method",
                region == null ? "" : region,
                "cart-checkout",
                "select",
                result,
                    GooglePayEventProperties.create(
                        Properties.Source.CHECKOUT,
                        PaymentMethodUIData.Companion.getPaymentMethodUIData(posCache.getSelectedPaymentType()).getBreadcrumbScreenName(),
                        BookingProperties.INSTANCE.getEntryPoint(),
                        POSPaymentUtils.hasContract(posCache.getCart()),
                        BookingProperties.INSTANCE.getFlow(),
                        posCache.getSelectedPaymentType()
                    )
        );
    }

    /**
     * While a submit is pending, no request is made; progress is shown unless the card-added
     * dialog is already attached. With no cart, loading starts from payment configuration; with a
     * cart, the rows are redrawn.
     */
    private void continueCheckout() {
        // While an update is pending, only show progress if the card-added dialog is not shown
        if (refreshPending) {
            if (cardAddedDialog != null && !cardAddedDialog.isAdded()) {
                showProgress();
            }
        } else {
            if (posCache.getCart() == null) {
                // Wait for the cart to show up...
                showProgress();
                checkoutPresenter.fetchPaymentConfig();
            } else {
                refreshCheckoutUi();
            }
        }
    }

    /**
     * The flag from processPayments is not used; every completion reloads the cart.
     */
    private void refreshCheckout(Boolean cardAdded) {
        reloadCart();
    }

    /**
     * The code is read from the catalog discount's "PromoCode" property; a missing property counts
     * as no promo, which shows the add text instead of the applied row.
     */
    private void updatePromoCodeRow() {
        CartDiscountItem promoDiscount = POSPaymentUtils.getPromoCodeDiscountItem(posCache.getCart());
        String promoCode = promoDiscount != null
                ? (String) promoDiscount.getCatalogDiscountItem().getProperties().get("PromoCode")
                : null;
        boolean hasPromoCode = promoCode != null;
        appliedPromoCodeLayout.setVisibility(hasPromoCode ? View.VISIBLE : View.GONE);
        addPromoCodeText.setVisibility(hasPromoCode ? View.GONE : View.VISIBLE);

        if (hasPromoCode) {
            appliedPromoCodeAmount.setText(getString(com.weldaza.bsma.R.string.applied_amount_format,
                    currencyFormat.format(getPromoDiscountTotal())));
            appliedPromoCodeLabel.setText(CheckoutUiUtils.formatLabel(this, promoCode,
                    getString(com.weldaza.bsma.R.string.applied), 12,
                    true, com.weldaza.bsma.R.color.secondaryTextColor));
        }
    }

    /**
     * When an alternate payment is required the row is hidden and nothing else is bound. Otherwise
     * an applied credit shows its mapped amount, and an unapplied one shows the available balance,
     * or zero when the user has no credit.
     */
    private void updateAccountBalanceRow() {
        boolean isAlternatePayment = PaymentHelper.INSTANCE.isAlternatePaymentRequired(posCache);
        appliedAccountBalanceLayout.setVisibility(isAlternatePayment ? View.GONE : View.VISIBLE);
        if (isAlternatePayment) {
            return; //No need to continue since no account balance or credit will be applied
        }

        PaymentMethod accountBalance = POSPaymentUtils.getAccountCredit(posCache.getPaymentMethods());
        PaymentMethod accountBalanceCart = POSPaymentUtils.getAccountCredit(posCache.getConsumptionMap().getPaymentMethods());
        boolean hasBalance = accountBalanceCart != null;
        BigDecimal balanceTotal = accountBalance != null ? accountBalance.getBalance() : BigDecimal.ZERO;
        BigDecimal appliedTotal = accountBalanceCart != null ? posCache.getConsumptionMap().getAmount(accountBalance) : BigDecimal.ZERO;
        bindBalanceRow(appliedAccountBalanceLayout, appliedAccountBalanceLabel,
                appliedAccountBalanceAmount, com.weldaza.bsma.R.string.account_credit_label,
                hasBalance ? appliedTotal : balanceTotal, hasBalance);

        showAccountCreditConfirmation();
        appliedAccountBalanceLayout.setOnClickListener(v -> onAccountCreditClicked(v));
    }

    /**
     * Hidden entirely when the consumption map is an alternate payment. An applied gift card shows
     * the cart's applied gift card total; otherwise the summed balance of the cached gift cards is
     * shown.
     */
    private void updateGiftCardRow() {
        boolean isAlternatePayment = posCache.getConsumptionMap().isAlternatePayment();
        addGiftCardText.setVisibility(isAlternatePayment ? View.GONE : View.VISIBLE);
        appliedGiftCardLayout.setVisibility(isAlternatePayment ? View.GONE : View.VISIBLE);
        if (isAlternatePayment) {
            return;
        }
        boolean hasGiftCard = !POSPaymentUtils.getGiftCards(posCache.getConsumptionMap().getPaymentMethods()).isEmpty();
        Cart cart = posCache.getCart();
        BigDecimal appliedTotal = hasGiftCard? cart.getTotalAppliedGiftCardBalance() :
                POSPaymentUtils.getBalanceForType(posCache.getPaymentMethods(), "GiftCard");
        bindBalanceRow(appliedGiftCardLayout, appliedGiftCardLabel, appliedGiftCardAmount,
                com.weldaza.bsma.R.string.gift_card_label,
                appliedTotal, hasGiftCard);

        showGiftCardConfirmation();
        appliedGiftCardLayout.setOnClickListener(v -> onGiftCardClicked(v));
    }


    /**
     * The row shows when the total is above zero or the balance is applied; for example an
     * unapplied total of 0 hides it. The label adds "applied" or the formatted balance, the icon
     * switches between the applied and add drawables, and the amount text is visible only when
     * applied.
     */
    private void bindBalanceRow(View layout, TextView label, TextView amount,
                                @StringRes int labelTextRes, BigDecimal total, boolean applied) {
        boolean isTotalPositive = total.compareTo(BigDecimal.ZERO) > 0;
        String totalText = currencyFormat.format(total);

        layout.setVisibility(isTotalPositive || applied ? View.VISIBLE : View.GONE);
        String labelText = getString(labelTextRes);
        String appliedText = getString(com.weldaza.bsma.R.string.applied);
        label.setText(CheckoutUiUtils.formatLabel(this, labelText,
                applied ? appliedText : getString(com.weldaza.bsma.R.string.balance,
                        totalText),
                getResources().getDimensionPixelSize(com.weldaza.bsma.R.dimen.subtext_font_size),
                false, com.weldaza.bsma.R.color.secondaryTextColor));
        Drawable iconDrawable;
        if (applied) {
           iconDrawable =
              drawableTinter.getTintedDrawable(this, 2131231121, com.weldaza.bsma.R.color.secondaryTextColor);
        }
        else {
            iconDrawable =
                    drawableTinter.getTintedDrawable(this, 2131231113, com.weldaza.bsma.R.color.successAction);
        }
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(label,
                iconDrawable, null, null, null);
        amount.setVisibility(applied ? View.VISIBLE : View.GONE);
        amount.setText(getString(com.weldaza.bsma.R.string.applied_amount_format, totalText));
    }

    /**
     * Clears refreshPending first so that continueCheckout will redraw instead of waiting. The
     * rows are redrawn from the current cache, and the add-card dialog is rebuilt to match the
     * current contract state.
     */
    private void refreshCheckoutUi() {
        refreshPending = false;
        dialogHelper.hideProgress();
        updatePromoCodeRow();
        updateGiftCardRow();
        updateAccountBalanceRow();
        updateCartSummary();
        updatePaymentMethodRow();
        updateTotalsRow();
        setupAddCardDialog();
    }

    /**
     * Clears the selected payment before reloading, so onCartLoaded does not take the zero-total
     * branch again.
     */
    private void resetAndRefresh(Boolean cleared) {
        posCache.setSelectedPaymentMethod(null);
        reloadCart();
    }

    /**
     * Dismissal is the point where checkout continues after a card was added.
     */
    private void onCardAddedDismissed(DialogInterface dialog) {
        submitCheckout();
    }

    private void showGenericError(Unit unit) {
        dialogHelper.hideProgress();
        Toast.makeText(this, com.weldaza.bsma.R.string.generic_error_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Progress is hidden here so that it is not left on screen while the activity is in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        checkoutPresenter.onCleared();
        dialogHelper.hideProgress();
    }

    /**
     * A cart this screen created is abandoned once the activity is really leaving; dialogHelper is
     * nulled so that a late showProgress call is skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isNewCart) {
            // If this is a new cart, delete it when we are finished.
            logCartEvent("deleted", null);
            checkoutPresenter.abandonCart();
        }
        dialogHelper = null;
    }

    /**
     * Handed back by getLastCustomNonConfigurationInstance in the next onCreate.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return checkoutPresenter;
    }

    /**
     * Saves everything restoreCartState reads, plus the cache and refreshPending. Clearing
     * isNewCart means that, after any state save, this instance no longer abandons the cart on
     * destroy, so a recreation does not delete a cart the new instance will reuse.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ShoppingCart.ARG_SERVICE", JsonUtils.toJson(selectedService));
        if (productId != null) {
            outState.putLong("ShoppingCart.ARG_PRODUCT_ID", productId);
        }
        outState.putString("ShoppingCart.ARG_PACKAGE", JsonUtils.toJson(selectedPackage));
        outState.putString("ShoppingCart.ARG_CONTRACT", JsonUtils.toJson(contractCart));
        outState.putSerializable("ShoppingCart.ARG_CLASS", classType);
        outState.putSerializable("ShoppingCart.ARG_APPOINTMENT", appointment);
        outState.putSerializable("ShoppingCart.ARG_ENROLLMENT", enrollment);
        outState.putBundle(POSCache.posCacheStateKey, posCache.saveToBundle());
        outState.putBoolean(UPLOADS_ONGOING_KEY, refreshPending);
        outState.putString("ShoppingCart.ARG_REGION", region);
        isNewCart = false;
    }

    /**
     * Home finishes the screen but still lets the superclass handle the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an intent for a single service with optional booking context and region.
     */
    public static Intent createServiceIntent(Context context, CatalogItem service,
                                             ClassTypeObject cls, Appointment appointment,
                                             ClassSchedule enrollment, String region) {
        Intent intent = new Intent(context, POSCheckoutActivity.class);
        intent.putExtra("ShoppingCart.ARG_SERVICE", JsonUtils.toJson(service));
        return putCartExtras(intent, cls, appointment, enrollment, region);
    }

    public static Intent createPackageIntent(Context context, CatalogPackage pkg,
                                             ClassTypeObject cls, Appointment appointment,
                                             ClassSchedule enrollment, String region) {
        Intent intent = new Intent(context, POSCheckoutActivity.class);
        intent.putExtra("ShoppingCart.ARG_PACKAGE", JsonUtils.toJson(pkg));
        return putCartExtras(intent, cls, appointment, enrollment, region);
    }

    /**
     * Contract intents carry no booking context, so hasCartItems stays false for them.
     */
    public static Intent createContractIntent(Context context, CartPackage contract,
                                              String region) {
        Intent intent = new Intent(context, POSCheckoutActivity.class);
        intent.putExtra("ShoppingCart.ARG_CONTRACT", JsonUtils.toJson(contract));
        intent.putExtra("ShoppingCart.ARG_REGION", region);
        return intent;
    }

    /**
     * Reads every key written by onSaveInstanceState and the intent factories, and each field is
     * assigned from the bundle as read. refreshPending defaults to false when its key is absent.
     */
    private void restoreCartState(Bundle bundle) {
        selectedService = (CatalogItem) JsonUtils.fromJsonType(
                        bundle.getString("ShoppingCart.ARG_SERVICE"),
                        new TypeCapture<CatalogItem>(){}.getType());
        if (bundle.containsKey("ShoppingCart.ARG_PRODUCT_ID")) {
            productId = bundle.getLong("ShoppingCart.ARG_PRODUCT_ID");
        }
        selectedPackage = (CatalogPackage) JsonUtils.fromJsonType(bundle.getString("ShoppingCart.ARG_PACKAGE"),
                        new TypeCapture<CatalogPackage>(){}.getType());
        contractCart = (CartPackage) JsonUtils.fromJsonType(bundle.getString("ShoppingCart.ARG_CONTRACT"),
                        new TypeCapture<CartPackage>(){}.getType());
        classType = (ClassTypeObject) bundle.getSerializable("ShoppingCart.ARG_CLASS");
        appointment = (Appointment) bundle.getSerializable("ShoppingCart.ARG_APPOINTMENT");
        enrollment = (ClassSchedule) bundle.getSerializable("ShoppingCart.ARG_ENROLLMENT");
        refreshPending = bundle.getBoolean(UPLOADS_ONGOING_KEY, false);
        region = bundle.getString("ShoppingCart.ARG_REGION");
    }

    /**
     * Appointment and enrollment are cast to Serializable to select the putExtra(String,
     * Serializable) overload, matching the getSerializable calls in restoreCartState.
     */
    private static Intent putCartExtras(Intent intent, ClassTypeObject cls, Appointment appointment,
                                        ClassSchedule enrollment, String region) {
        intent.putExtra("ShoppingCart.ARG_CLASS", cls);
        intent.putExtra("ShoppingCart.ARG_APPOINTMENT", (Serializable) appointment);
        intent.putExtra("ShoppingCart.ARG_ENROLLMENT", (Serializable) enrollment);
        intent.putExtra("ShoppingCart.ARG_REGION", region);
        return intent;
    }
}
