/*
 * Drives a point-of-sale checkout from the view layer: it loads priced catalog items for a class,
 * enrollment, appointment or service category, adds chosen items to a fresh cart, applies discount
 * codes, runs payments and polls the cart after checkout until it reaches a settled state. Each
 * network call resolves the site id from the settings store and the user id from the injected
 * family-accounts lookup. Results travel back only through the optional callback interfaces, each
 * of which may be null and is checked before use. Catalog results accumulate in one shared list,
 * and the last category feed's id, expiry and response are kept so later category loads can page
 * that feed instead of searching again.
 */
package app.cart.presentation;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.bsma.R;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.Gym;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.data.remote.model.ServiceCategory;
import com.weldaza.fma.core.flags.DevelopmentFlags;
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel;
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserId;
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder;
import com.weldaza.fma.util.POSCache;
import com.weldaza.fma.util.CartRequestBuilder;
import com.weldaza.fma.util.ParseUtils;
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage;
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType;
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem;
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.payments.PaymentProcessingFailure;
import com.mindbodyonline.android.api.sales.model.pos.AddPackageToCartRequest;
import com.mindbodyonline.android.api.sales.model.pos.ConsumerCheckoutRequest;
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartState;
import com.mindbodyonline.android.api.sales.model.pos.catalog.AppointmentSearchDefinition;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterGrouping;
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair;
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage;
import com.mindbodyonline.connect.utils.POSPaymentUtils;
import com.mindbodyonline.domain.ClassTypeObject;
import com.mindbodyonline.domain.Enrollment;
import com.mindbodyonline.domain.EnrollmentSchedule;
import com.mindbodyonline.domain.EnrollmentScheduleKt;
import com.mindbodyonline.domain.ProgramType;
import com.mindbodyonline.domain.WorldRegionCountry;
import com.mindbodyonline.domain.pos.util.CartItemUtil;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import lorrenor.api.util.PaymentHelper;
import lorrenor.api.util.PaymentUtils;

import app.mapper2.SortOrderMapperKt;

import requests.ClientRequest;
import config.AppConfigStore;
import userapi.UserService;
import data.RegionRepository;
import logging.Logger;
import api.PosApi;
import requests.CancellableRequest;
import tasks.TaskQueue;

import org.koin.java.KoinJavaComponent;

public class CartCheckoutPresenter extends BaseCartPresenter {

    /**
     * Injected lazily through Koin and static, so every presenter shares one instance; its
     * getUserId() supplies the user id sent with almost every cart, catalog and payment request
     * below.
     */
    private static final Lazy<GetRelatedUserId> familyAccountsClientId = KoinJavaComponent.inject(GetRelatedUserId.class);

    /**
     * Listeners supplied by the view. Every notification in this class checks its listener for
     * null first, so once onCleared has nulled them, responses that arrive later are dropped
     * instead of reaching a discarded view.
     */
    private CatalogListener catalogListener;
    private CheckoutCallback checkoutCallback;
    private EnrollmentCallback enrollmentCallback;
    private PaymentCallback paymentCallback;
    private BillingCallback billingCallback;
    private CartCallback cartCallback;
    /**
     * While true, fetchCart returns without sending a request; scheduleCheckoutRetry sets it to
     * false before it posts the delayed cart poll.
     */
    private boolean checkoutInProgress;
    /**
     * The client lookup started by ensureCartCreated. A new lookup cancels the one held here, and
     * both completion paths set this back to null.
     */
    private ClientRequest pendingRequest;
    /**
     * Null when the no-argument constructor is used. In that case loadScheduleItems does nothing,
     * and addCartItems adds a catalog item directly without looking up enrollment schedules.
     */
    private POSViewModel posViewModel;
    /**
     * Grows across publishCatalogItems calls and is handed to the listener as the same instance.
     * The class and appointment loaders only start a request while it is empty, so a fresh load
     * needs clearCatalogItems or resetCatalogState first.
     */
    private ArrayList<CatalogItemOrPackageContainer> catalogItems = new ArrayList<>();
    /**
     * Set by the class and appointment loaders to a one-element array holding the pricing category
     * built by createPricingCategory.
     */
    private ServiceCategory[] categories;
    /**
     * The three fields below hold state from the last category feed. fetchCatalogFeed reads them
     * to request the next page of the same feed while expirationDate is still in the future.
     */
    private String catalogFeedId;
    private Calendar expirationDate;
    private CatalogFeedResponse catalogFeedResponse;

    /**
     * Reports cart changes. onCartFailed covers failed add, package, payment, discount and sale
     * requests. onCartFetchFailed is used only when adding a discount code in loadCartForPayment
     * fails. onCartSucceeded covers several unrelated successes, such as a package update, an
     * applied discount or a finished sale.
     */
    public interface CartCallback {
        void onCartLoaded(Cart cart);
        void onCartFailed(Exception error);
        void onCartFetchFailed(Exception error);
        void onCartSucceeded();
    }

    /**
     * Reports the outcome of the post-checkout cart polling in handleCartState. onCheckoutComplete
     * also fires when the client lookup in ensureCartCreated fails.
     */
    public interface CheckoutCallback {
        void onCheckoutError(Exception error);
        void onAuthenticationFailed();
        void onCheckoutComplete();
        void onAuthenticationRedirect(String url);
    }

    /**
     * Receives the country list from loadRegions together with the index that RegionRepository
     * picks as the current country.
     */
    public interface EnrollmentCallback {
        void onRegionsLoaded(List<WorldRegionCountry> regions, int currentCountry);
        void onRegionsFailed(Exception error);
    }

    /**
     * Receives the payment method looked up for a card number, along with that same number as
     * passed to loadPaymentMethod.
     */
    public interface PaymentCallback {
        void onPaymentMethodFailed(Exception error);
        void onPaymentMethodSelected(PaymentMethod paymentMethod, String cardNumber);
    }

    /**
     * onPaymentConfigLoaded fires only after billing info ids have been assigned onto the
     * configuration. A failure in either step goes to onBillingFailed.
     */
    public interface BillingCallback {
        void onBillingFailed(Exception error);
        void onPaymentConfigLoaded(PaymentConfiguration paymentConfig);
    }

    /**
     * Every catalog path reports through this listener: new items or a lookup failure.
     */
    public interface CatalogListener extends ErrorListener {
        void onCatalogItemsLoaded(ServiceCategory serviceCategory,
                                  List<CatalogItemOrPackageContainer> catalogItemsOrPackageContainers);
    }

    public interface ErrorListener {
        void onError(Exception error);
    }

    public CartCheckoutPresenter() { }

    /**
     * Supplying a view model turns on the enrollment-schedule lookups in loadScheduleItems and
     * addCartItems.
     */
    public CartCheckoutPresenter(POSViewModel posViewModel) {
        this.posViewModel = posViewModel;
    }

    /**
     * Emptying the list lets the next loadClassCatalog, loadCatalogForClass or
     * loadAppointmentCatalog call request a new feed.
     */
    public void clearCatalogItems() {
        catalogItems.clear();
    }

    /**
     * Also forgets the feed paging state, so the next loadCatalogForCategory starts a new search
     * at offset 0 instead of paging the old feed.
     */
    public void resetCatalogState() {
        categories = null;
        catalogFeedResponse = null;
        expirationDate = null;
        catalogFeedId = null;
        clearCatalogItems();
    }

    public void setCartCallback(CartCallback cartCallback) {
        this.cartCallback = cartCallback;
    }

    public void setCheckoutCallback(CheckoutCallback checkoutCallback) {
        this.checkoutCallback = checkoutCallback;
    }

    public void setEnrollmentCallback(EnrollmentCallback enrollmentCallback) {
        this.enrollmentCallback = enrollmentCallback;
    }

    public void setBillingCallback(BillingCallback billingCallback) {
        this.billingCallback = billingCallback;
    }

    public void setPaymentCallback(PaymentCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
    }

    public void setCatalogListener(CatalogListener catalogListener) {
        this.catalogListener = catalogListener;
    }

    /**
     * Abandons the current cart first, then adds each item argument that is non-null in the
     * success callback, so the new items land in an empty cart. If the abandon request fails,
     * onCartFailed fires and nothing is added. Integer.parseInt throws NumberFormatException if
     * the stored site id is not numeric.
     */
    public void addToCartFromCatalog(CatalogItem catalogItem,
                                     Long packageId,
                                     CatalogPackage catalogPackage,
                                     ClassSchedule classSchedule,
                                     final CartRequestBuilder.CartRequestCallback callback) {
        int subscriberId = Integer.parseInt(Application.getInstance().getSettingsStore().getSite().getSiteId());
        String userId = familyAccountsClientId.getValue().getUserId();

        PosApi.abandonCart(subscriberId, new CartAbandonReason(),
                response -> CartCheckoutPresenter.this.addCartItems(callback, catalogItem, classSchedule, subscriberId, userId, packageId, catalogPackage, response),
                CartCheckoutPresenter.this::notifyCartError,
                userId);
    }

    /**
     * Updates the cart's package on the server. Success fires onCartSucceeded and failure fires
     * onCartFailed.
     */
    public void addPackageToCart(CartPackage cartPackage, String redirectUrl) {
        PosApi.updateCartPackage(Integer.parseInt(Application.getInstance().getSettingsStore().getSite().getSiteId()),
                cartPackage,
                redirectUrl,
                CartCheckoutPresenter.this::onPackageAdded,
                CartCheckoutPresenter.this::notifyPackageError);
    }

    /**
     * Picks one of three paths. If the cart holds a package, that package is updated first and
     * payments are processed only after the update succeeds. Otherwise, if any payment method in
     * the map is an alternate payment, that method is handed to PaymentHelper for removal and the
     * map itself is not passed on. Only when every method is a card are the payments processed
     * directly. Both non-package paths report through PaymentListener.
     */
    public void payForCart(Cart cart, Map<PaymentMethod, BigDecimal> payments) {
        int subscriberId = Integer.parseInt(Application.getInstance().getSettingsStore().getSite().getSiteId());
        final CartPackage cartPackage = POSPaymentUtils.getCartPackage(cart);
        final String userId = familyAccountsClientId.getValue().getUserId();
        if (cartPackage != null) {
            PosApi.updateCartPackage(subscriberId,
                    cartPackage,
                    userId,
                    cp -> CartCheckoutPresenter.this.processCartPayment(cart, payments, subscriberId, cp),
                    CartCheckoutPresenter.this::notifyPaymentError);
        } else {
            // firstOrNull returns the first alternate method in key-set iteration order, which
            // depends on the map implementation. When several alternate methods are present, only
            // one is passed on.
            PaymentMethod nonCardPayment = CollectionsKt.firstOrNull(payments.keySet(), PaymentMethod::isAlternatePayment);
            if (nonCardPayment != null) {
                PaymentHelper.INSTANCE.removePaymentMethod(cart, nonCardPayment, subscriberId, new PaymentListener(CartCheckoutPresenter.this));
            }
            else {
                POSPaymentUtils.processPayments(cart, payments, subscriberId, new PaymentListener(CartCheckoutPresenter.this));
            }
        }
    }

    /**
     * Runs the superclass cleanup first, then nulls every listener so that network responses
     * arriving later cannot reach the view.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        setCatalogListener(null);
        setCheckoutCallback(null);
        setEnrollmentCallback(null);
        setPaymentCallback(null);
        setBillingCallback(null);
        setCartCallback(null);
    }

    /**
     * The number is sent as a discount code. When the development flag is on and the cart has
     * exactly one payment, which is not an alternate payment, that card payment item is re-sent
     * before the code is added. In every other case the code is added right away. Either way,
     * success fires onCartSucceeded and failure fires onCartFetchFailed.
     */
    public void loadCartForPayment(final String number, final POSCache cache) {
        int siteId = Integer.parseInt(Application.getInstance().getSettingsStore().getSite().getSiteId());
        String userId = familyAccountsClientId.getValue().getUserId();

        // Short-circuiting means the cache is only read when the flag is enabled; in that case
        // both the cache and its cart must be non-null.
        if (DevelopmentFlags.DISCOUNT_BUGFIX.isEnabled() && cache.getCart().getPayments().length == 1 && !cache.getCart().getPayments()[0].getPaymentMethod().isAlternatePayment()) {
            List<?> currentCardPayments = PaymentUtils.getPaymentItemsByType(cache.getCart(), "CreditCard");
            // The single non-alternate payment is expected to show up in the CreditCard list. If
            // the item taken from that list is null, no request is sent and no callback fires.
            final CartPaymentItem selectedCardPayment = (CartPaymentItem) currentCardPayments.get(0);
            if (selectedCardPayment != null) {
                PosApi.updatePaymentItem(siteId, userId, selectedCardPayment, new Response.Listener<CartPaymentItem>() {
                    @Override
                    public void onResponse(CartPaymentItem response) {
                        CartCheckoutPresenter.this.loadCartPaymentItem(number, siteId, userId, response);
                    }
                }, error -> CartCheckoutPresenter.this.notifyCartLoadError(error));
            }
        }
        else {
            fetchCartItems(number, siteId, userId);
        }
    }

    /**
     * The checkout is sent to the location subscriber id that the injected interactor resolves,
     * not to the site id. If that lookup fails, the error is logged and reported through
     * onCheckoutError.
     */
    public void requestClientCheckout(final String number) {
        final String userId = familyAccountsClientId.getValue().getUserId();
        ((GetSelectedLocationSubscriberId) KoinJavaComponent.inject(GetSelectedLocationSubscriberId.class).getValue())
                .forJava(
                        locationSubscriberId -> CartCheckoutPresenter.this.requestConsumerCheckout(userId, number, locationSubscriberId),
                        ex -> onClientLookupFailed(ex));
    }

    /**
     * Fire and forget: both listeners are null, so neither the result nor an error reaches any
     * callback.
     */
    public void abandonCart() {
        int siteId = Integer.parseInt(Application.getInstance().getSettingsStore().getSite().getSiteId());
        String userId = familyAccountsClientId.getValue().getUserId();
        PosApi.abandonCart(siteId, new CartAbandonReason(), null, null, userId);
    }

    /**
     * Both outcomes go to enrollmentCallback; the current-country index is computed only when that
     * callback is set.
     */
    public void loadRegions() {
        RegionRepository.getInstance().loadCountries(
                regions -> CartCheckoutPresenter.this.onWorldRegionsLoaded(regions),
                error -> CartCheckoutPresenter.this.onRegionsError(error)
        );
    }

    /**
     * The card number is captured in the lambda, so the callback receives the same string that was
     * looked up.
     */
    public void loadPaymentMethod(final String number) {
        PosApi.getPaymentMethod(
                number,
                Integer.parseInt(Application.getInstance().getSettingsStore().getSite().getSiteId()),
                paymentMethod -> CartCheckoutPresenter.this.onPaymentMethodLoaded(number, paymentMethod),
                error -> CartCheckoutPresenter.this.onPaymentMethodError(error)
        );
    }

    /**
     * Plain cart load with no state handling; the checkout polling uses fetchCart instead.
     */
    public void loadCartFromServer() {
        int subscriberId = Integer.parseInt(Application.getInstance().getSettingsStore().getSite().getSiteId());
        String userId = familyAccountsClientId.getValue().getUserId();
        PosApi.getCart(
                subscriberId,
                cart -> CartCheckoutPresenter.this.onCartLoaded(cart),
                error -> CartCheckoutPresenter.this.onCartError(error),
                userId
        );
    }

    /**
     * Builds a new category with id 0, the localized pricing-options title and program type OTHER;
     * each call returns a separate instance.
     */
    public ServiceCategory createPricingCategory() {
        return new ServiceCategory(
                0, Application.getInstance().getString(R.string.profile_myaccount_pricing_options),
                ProgramType.OTHER.name(),
                true, false, false
        );
    }

    public CatalogListener getCatalogListener() {
        return catalogListener;
    }

    /**
     * Runs in two steps: the payment configuration is fetched, then billing info, and the billing
     * ids are written onto the configuration before billingCallback sees it.
     */
    public void fetchPaymentConfig() {
        int subscriberId = Integer.parseInt(Application.getInstance().getSettingsStore().getSite().getSiteId());
        POSPaymentUtils.getPaymentConfiguration(
                subscriberId,
                paymentConfig -> CartCheckoutPresenter.this.fetchPaymentConfiguration(paymentConfig),
                error -> CartCheckoutPresenter.this.onPaymentConfigError(error)
        );
    }

    /**
     * A null selection sends no request and is reported right away as success through
     * onCartSucceeded.
     */
    public void applyDiscount(final CartDiscountItem selected) {
        if (selected != null) {
            int subscriberId = Integer.parseInt(Application.getInstance().getSettingsStore().getSite().getSiteId());
            String userId = familyAccountsClientId.getValue().getUserId();
            PosApi.updateDiscount(
                    subscriberId, userId, selected.getId(),
                    s -> CartCheckoutPresenter.this.onDiscountApplied(s),
                    error -> CartCheckoutPresenter.this.onDiscountError(error));
        } else {
            if (cartCallback != null) {
                cartCallback.onCartSucceeded();
            }
        }
    }

    /**
     * Same as a class load with no enrollment count, so the feed is requested without an
     * enrollment count.
     */
    public boolean loadClassCatalog(ClassTypeObject classTypeObject) {
        return loadCatalogForClass(classTypeObject, null);
    }

    /**
     * Returns true when catalogItems already holds results; no request is made and the caller can
     * use the cached list. Returns false when a feed was requested; the items then arrive later
     * through the catalog listener. categories is replaced in both cases. The new feed reference
     * is polled through a TaskQueue until the server stops reporting it as pending.
     */
    public boolean loadAppointmentCatalog(final Appointment appointment) {
        ServiceCategory category = createPricingCategory();
        categories = new ServiceCategory[]{category};

        if (catalogItems.size() == 0) {
            final Response.ErrorListener loadCatalogListener = error -> CartCheckoutPresenter.this.notifyCatalogError(error);

            int subscriberId = ParseUtils.toInt(Application.getInstance().getSettingsStore().getSite().getSiteId());
            PosApi.createAppointmentCatalogFeed(
                    subscriberId,
                    null,
                    buildAppointmentSearch(appointment),
                    catalogFeedReference -> CartCheckoutPresenter.this.loadCatalogFeedWithPending(subscriberId, category, loadCatalogListener, catalogFeedReference),
                    loadCatalogListener);
            return false;
        }
        return true;
    }

    /**
     * An Enrollment instance selects the Enrollment category type, which later drops contract
     * packages as well; any other type loads as a Class. The return value works as in
     * loadAppointmentCatalog. enrollmentCount is null for a plain class load and equals the
     * schedule count when onScheduleLoaded calls this.
     */
    public boolean loadCatalogForClass(ClassTypeObject classTypeObject,
                                       Integer enrollmentCount) {
        CServiceCategoryType serviceCategoryType = classTypeObject instanceof Enrollment
                ? CServiceCategoryType.Enrollment
                : CServiceCategoryType.Class;
        ServiceCategory category = createPricingCategory();
        categories = new ServiceCategory[]{category};

        if (catalogItems.size() == 0) {
            final Response.ErrorListener loadCatalogListener = error -> CartCheckoutPresenter.this.notifyCatalogFeedError(error);

            int subscriberId = ParseUtils.toInt(Application.getInstance().getSettingsStore().getSite().getSiteId());
            String userId = familyAccountsClientId.getValue().getUserId();
            PosApi.createClassCatalogFeed(
                    subscriberId,
                    userId,
                    classTypeObject.getId(),
                    enrollmentCount,
                    serviceCategoryType,
                    catalogFeedReference -> CartCheckoutPresenter.this.loadEnrollmentFeedAsync(subscriberId, category, serviceCategoryType, loadCatalogListener, catalogFeedReference),
                    loadCatalogListener);
            return false;
        }
        return true;
    }

    /**
     * Looks up the enrollment schedules for the class schedule, then loads an enrollment catalog
     * sized by how many schedules came back. Lookup errors are swallowed. Without a view model
     * this does nothing.
     */
    public void loadScheduleItems(ClassSchedule classSchedule) {
        if (posViewModel != null) {
            posViewModel.getEnrollmentSchedules(
                    classSchedule,
                    schedules -> CartCheckoutPresenter.this.onScheduleLoaded(schedules),
                    error -> ignoreError(error));
        }
    }

    /**
     * Sends the number as a discount code. Success fires onCartSucceeded through
     * onDiscountItemLoaded, and failure fires onCartFetchFailed.
     */
    private void fetchCartItems(
            final String number,
            final int siteId,
            final String userId
    ) {
        PosApi.addDiscountCode(
                siteId,
                userId,
                number,
                discountItem -> CartCheckoutPresenter.this.onDiscountItemLoaded(discountItem),
                error -> CartCheckoutPresenter.this.notifyCartLoadError(error)
        );
    }

    /**
     * Runs only after the card payment item update has succeeded, so the discount code is added
     * after that update instead of at the same time.
     */
    private void loadCartPaymentItem(String number, int siteId, String userId, CartPaymentItem paymentItem) {
        fetchCartItems(number, siteId, userId);
    }

    private void onDiscountItemLoaded(CartDiscountItem discountItem) {
        if (cartCallback != null) {
            cartCallback.onCartSucceeded();
        }
    }

    private void notifyCartLoadError(VolleyError error) {
        if (cartCallback != null) {
            cartCallback.onCartFetchFailed(error);
        }
    }

    /**
     * Builds OData filters and searches or pages the catalog feed through the location subscriber
     * id. Results are appended to catalogItems with contract filtering for non-enrollment items.
     */
    public void loadCatalogForCategory(ServiceCategory category) {
        ODataFilters filters = new ODataFilters();
        Integer categoryId = category.getId();

        // Category id 42096 replaces the category filter with an AND group of ItemType Package and
        // HasContract true. Any other id, including null, filters on ServiceCategoryId equal to
        // that id. The null check comes first so the comparison never unboxes null.
        if (categoryId != null && categoryId == 42096) {
            filters.addOrSet(new FilterGrouping(ODataFilters.Operator.AND)
                    .add(new FilterPair("ItemType", ODataFilters.FilterType.EQ, "Package"))
                    .add(new FilterPair("HasContract", ODataFilters.FilterType.EQ, true)));
        } else {
            filters.addOrSet(new FilterPair("ServiceCategoryId",
                    ODataFilters.FilterType.EQ,
                    categoryId));
        }

        // The location filter is added only when a gym is set and its location id is neither null
        // nor 0.
        Gym gym = Application.getInstance().getGym();
        Integer locationId = gym != null ? gym.getLocationId() : null;
        if (locationId != null && locationId != 0) {
            filters.addOrSet(new FilterPair("UsedAtLocationId",
                    ODataFilters.FilterType.EQ,
                    locationId));
        }

        String userId = familyAccountsClientId.getValue().getUserId();
        ((GetSelectedLocationSubscriberId) KoinJavaComponent.inject(GetSelectedLocationSubscriberId.class).getValue())
                .forJava(locationSubscriberId ->
                                CartCheckoutPresenter.this.fetchCatalogFeed(category, userId, filters, locationSubscriberId),
                        ex -> onCatalogFetchFailed(ex));
    }

    /**
     * Returns Unit so it can serve as a Kotlin function-typed callback. If a previous response
     * exists and its expiry is still in the future, the next page of the stored feed id is
     * requested, and the filters argument is not sent. Otherwise a new search starts with these
     * filters.
     */
    private Unit fetchCatalogFeed(
            ServiceCategory category,
            String userId,
            ODataFilters filters,
            Long locationSubscriberId
    ) {
        Response.Listener<CatalogFeedResponse> listener =
                catalogFeedResponse1 -> CartCheckoutPresenter.this.onCatalogLoaded(category, catalogFeedResponse1);
        Response.ErrorListener errorListener =
                error -> CartCheckoutPresenter.this.onCatalogError(error);
        // A feed that has not expired yet is paged further instead of being requested again
        if (catalogFeedResponse != null && expirationDate != null && expirationDate.after(Calendar.getInstance())) {
            // The next page starts 50 past the last response's skip, 50 items at a time. Example:
            // a last response with skip 0 leads to a request for items 50 to 99.
            PosApi.getCatalogFeedPage(
                    locationSubscriberId.intValue(),
                    userId,
                    catalogFeedId,
                    catalogFeedResponse.getSkip() + 50,
                    50,
                    listener,
                    errorListener
            );
        } else {
            // A new search starts at offset 0 and asks for 50 items.
            PosApi.searchCatalogFeed(
                    locationSubscriberId.intValue(),
                    userId,
                    filters,
                    null,
                    0,
                    50,
                    listener,
                    errorListener
            );
        }
        return Unit.INSTANCE;
    }

    /**
     * Reports a failed location subscriber lookup through the catalog listener.
     */
    private Unit onCatalogFetchFailed(Exception ex) {
        if (getCatalogListener() != null) {
            getCatalogListener().onError(ex);
        }
        return Unit.INSTANCE;
    }

    private void onCatalogError(VolleyError error) {
        if (getCatalogListener() != null) {
            getCatalogListener().onError(error);
        }
    }

    /**
     * Keeps this response so the next page can be computed from its skip value. The previous feed
     * id and expiry are overwritten only when the response carries non-null values. Items are
     * appended to catalogItems and are not swapped in.
     */
    private void onCatalogLoaded(ServiceCategory category, CatalogFeedResponse catalogFeedResponse) {
        this.catalogFeedResponse = catalogFeedResponse;
        if (catalogFeedResponse.getExpirationDate() != null) {
            this.expirationDate = catalogFeedResponse.getExpirationDate();
        }
        if (catalogFeedResponse.getCatalogFeedId() != null) {
            this.catalogFeedId = catalogFeedResponse.getCatalogFeedId();
        }
        publishCatalogItems(CartItemUtil.getListFromCatalogFeedResponse(catalogFeedResponse), category, false);
    }

    /**
     * Creates a separate queue for each feed reference. The task it is given sends the first-page
     * request, and dispatchCatalogResponse calls retry on this same queue while the server still
     * reports the feed as pending.
     */
    private void loadCatalogFeedWithPending(
            int subscriberId,
            ServiceCategory category,
            Response.ErrorListener loadCatalogListener,
            CatalogFeedReference catalogFeedReference
    ) {
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.setTask(() -> CartCheckoutPresenter.this.loadCatalogFeed(taskQueue, subscriberId, catalogFeedReference, category, loadCatalogListener));
        taskQueue.start();
    }

    /**
     * Wraps the first-page request so that a completed response goes to onCatalogReferenceLoaded
     * together with the reference it came from.
     */
    private void loadCatalogFeed(
            TaskQueue taskQueue,
            int subscriberId,
            CatalogFeedReference catalogFeedReference,
            final ServiceCategory category,
            Response.ErrorListener loadCatalogListener
    ) {
        requestCatalogFeed(
                taskQueue,
                subscriberId,
                catalogFeedReference.getCatalogFeedId(),
                catalogFeedResponse -> CartCheckoutPresenter.this.onCatalogReferenceLoaded(catalogFeedReference, category, catalogFeedResponse),
                loadCatalogListener
        );
    }

    /**
     * Error path for loading the appointment catalog.
     */
    private void notifyCatalogError(VolleyError error) {
        if (getCatalogListener() != null) {
            getCatalogListener().onError(error);
        }
    }

    /**
     * Stamps the reference's feed id and expiry onto the response; 30 is passed as the second
     * expiry argument. These values are not copied into the paging fields. Contract packages are
     * kept because forEnrollment is false.
     */
    private void onCatalogReferenceLoaded(
            CatalogFeedReference catalogFeedReference,
            ServiceCategory category,
            CatalogFeedResponse catalogFeedResponse1
    ) {
        if (catalogFeedResponse1 != null) {
            catalogFeedResponse1.setCatalogFeedId(catalogFeedReference.getCatalogFeedId());
            catalogFeedResponse1.setExpirationTime(catalogFeedReference.getExpiresIn(), 30);
        }
        publishCatalogItems(CartItemUtil.getListFromCatalogFeedResponse(catalogFeedResponse1), category, false);
    }

    /**
     * Swallows schedule lookup errors; the Unit return lets it stand in for a Kotlin
     * function-typed callback.
     */
    private static Unit ignoreError(String error) {
        return Unit.INSTANCE;
    }

    private static Unit ignoreErrorText(String text) {
        return Unit.INSTANCE;
    }

    private static void ignoreCardError(VolleyError error) {
    }

    /**
     * Error path for loading the class and enrollment catalogs.
     */
    private void notifyCatalogFeedError(VolleyError error) {
        if (getCatalogListener() != null) {
            getCatalogListener().onError(error);
        }
    }

    /**
     * An empty list does nothing. Otherwise the first schedule's class instance id becomes the id
     * of a new Enrollment, and the list size is used as the enrollment count. Example: three
     * schedules whose first instance id is "812" call loadCatalogForClass with Enrollment 812 and
     * count 3.
     */
    private Unit onScheduleLoaded(List<EnrollmentSchedule> schedules) {
        if (!schedules.isEmpty()) {
            ClassTypeObject enrollment = new Enrollment();
            enrollment.setId(ParseUtils.toInt(schedules.get(0).getClassInstanceId()));
            loadCatalogForClass(enrollment, schedules.size());
        }
        return Unit.INSTANCE;
    }

    /**
     * Same queue pattern as loadCatalogFeedWithPending, but it carries the service category type
     * through so onEnrollmentCatalogLoaded can choose the package filtering.
     */
    private void loadEnrollmentFeedAsync(final int subscriberId,
                                         final ServiceCategory category,
                                         final CServiceCategoryType serviceCategoryType,
                                         final Response.ErrorListener loadCatalogListener,
                                         CatalogFeedReference catalogFeedReference) {
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.setTask(() -> CartCheckoutPresenter.this.loadEnrollmentCatalogFeed(
                taskQueue,
                subscriberId,
                catalogFeedReference,
                category,
                serviceCategoryType,
                loadCatalogListener
        ));
        taskQueue.start();
    }

    private void loadEnrollmentCatalogFeed(
            TaskQueue taskQueue,
            int subscriberId,
            CatalogFeedReference catalogFeedReference,
            final ServiceCategory category,
            final CServiceCategoryType serviceCategoryType,
            Response.ErrorListener loadCatalogListener
    ) {
        requestCatalogFeed(
                taskQueue,
                subscriberId,
                catalogFeedReference.getCatalogFeedId(),
                catalogFeedResponse -> CartCheckoutPresenter.this.onEnrollmentCatalogLoaded(
                        catalogFeedReference, category, serviceCategoryType, catalogFeedResponse),
                loadCatalogListener
        );
    }

    /**
     * Always requests the first page: offset 0, size 50. The success listener is wrapped so that
     * pending responses go back to the queue. The returned request can be cancelled, but the
     * callers here do not keep it.
     */
    private static CancellableRequest<CatalogFeedResponse> requestCatalogFeed(
            TaskQueue taskQueue,
            int subscriberId,
            String catalogFeedId,
            Response.Listener<CatalogFeedResponse> listener,
            Response.ErrorListener loadCatalogListener
    ) {
        return PosApi.getCatalogFeedPage(
                subscriberId,
                familyAccountsClientId.getValue().getUserId(),
                catalogFeedId,
                0,
                50,
                catalogFeedResponse -> dispatchCatalogResponse(taskQueue, listener, catalogFeedResponse),
                loadCatalogListener
        );
    }

    // A feed that is still being built on the server is requested again through the queue
    private static void dispatchCatalogResponse(
            TaskQueue taskQueue,
            Response.Listener<CatalogFeedResponse> listener,
            CatalogFeedResponse catalogFeedResponse
    ) {
        // While the feed is pending the real listener is not called, so items are published only
        // once, from the completed response.
        if (catalogFeedResponse.requestPending()) {
            taskQueue.retry();
        } else {
            listener.onResponse(catalogFeedResponse);
        }
    }

    /**
     * Passes forEnrollment as true only for the Enrollment type, which drops contract packages
     * from the published list.
     */
    private void onEnrollmentCatalogLoaded(
            CatalogFeedReference catalogFeedReference,
            ServiceCategory category,
            CServiceCategoryType serviceCategoryType,
            CatalogFeedResponse catalogFeedResponse1
    ) {
        if (catalogFeedResponse1 != null) {
            catalogFeedResponse1.setCatalogFeedId(catalogFeedReference.getCatalogFeedId());
            catalogFeedResponse1.setExpirationTime(catalogFeedReference.getExpiresIn(), 30);
        }
        publishCatalogItems(CartItemUtil.getListFromCatalogFeedResponse(catalogFeedResponse1),
                category,
                serviceCategoryType == CServiceCategoryType.Enrollment);
    }

    /**
     * Sorts the incoming list in place, so it must be mutable. The order comes from the gym
     * settings, or PRICE_ASC when there are none, and DEALS_FIRST wraps that comparator as the
     * outer ordering. The filtered containers are then appended to catalogItems, and the listener
     * receives the whole accumulated list.
     */
    private void publishCatalogItems(
            List<CatalogItemOrPackageContainer> catalogItemsOrPackageContainers,
            ServiceCategory category,
            boolean forEnrollment) {
        final GymSettings gymSettings = Application.getInstance().getSettingsStore().getGymSettings();
        final CatalogFeedItemPackageSortOrder catalogFeedItemPackageSortOrder =
                gymSettings == null ? CatalogFeedItemPackageSortOrder.PRICE_ASC : SortOrderMapperKt.toSortOrder(gymSettings);

        Collections.sort(catalogItemsOrPackageContainers,
                CatalogFeedItemPackageSortOrder.DEALS_FIRST.getComparator(catalogFeedItemPackageSortOrder.getComparator()));

        // Enrollments skip every package; otherwise only contract packages are kept
        for (CatalogItemOrPackageContainer container : catalogItemsOrPackageContainers) {
            // Containers without a package always pass. Example: with forEnrollment false, a
            // contract package is kept and a non-contract one is skipped. With forEnrollment true,
            // both are skipped.
            if (container.getPackage() != null &&
                    ((forEnrollment && container.getPackage().isContract()) ||
                            !container.getPackage().isContract())) {
                continue;
            }
            catalogItems.add(container);
        }

        if (getCatalogListener() != null) {
            // The listener gets the shared field itself, so it also sees items from earlier loads,
            // and later loads or clears change what it holds.
            getCatalogListener().onCatalogItemsLoaded(category, catalogItems);
        }
    }

    /**
     * Start time and session type are always set, and the session type must be non-null. End time,
     * staff and location are set only when present, and the staff id is narrowed to int.
     */
    private AppointmentSearchDefinition buildAppointmentSearch(Appointment appointment) {
        AppointmentSearchDefinition searchDefinition = new AppointmentSearchDefinition();
        searchDefinition.setStart(appointment.getStartDateTime());
        if (appointment.getEndDateTime() != null) {
            searchDefinition.setEnd(appointment.getEndDateTime());
        }
        if (appointment.getStaff() != null) {
            searchDefinition.setStaffId(appointment.getStaff().getId().intValue());
        }
        if (appointment.getLocation() != null) {
            searchDefinition.setLocationId(appointment.getLocation().getId());
        }
        searchDefinition.setSessionTypeId(appointment.getSessionType().getId());
        return searchDefinition;
    }

    /**
     * Runs after the old cart has been abandoned; that response is ignored. A single builder
     * gathers every add request and reports through the caller's callback. With a view model and a
     * class schedule, the catalog item is added only after the schedules arrive, so it can reach
     * the cart after the package requests below. A schedule error is wrapped in a VolleyError and
     * passed to the builder's error listener.
     */
    private void addCartItems(
            CartRequestBuilder.CartRequestCallback callback,
            CatalogItem catalogItem,
            ClassSchedule classSchedule,
            final int subscriberId,
            String userId,
            Long packageId,
            CatalogPackage catalogPackage,
            HttpResponseMessage ignored
    ) {
        CartRequestBuilder requestBuilder = new CartRequestBuilder(callback);
        if (catalogItem != null) {
            if (posViewModel != null && classSchedule != null) {
                posViewModel.getEnrollmentSchedules(
                        classSchedule,
                        enrollmentSchedule -> CartCheckoutPresenter.this.addEnrollmentItem(
                                catalogItem, requestBuilder, subscriberId, userId, enrollmentSchedule),
                        errorMessage -> {
                            requestBuilder.getErrorListener().onErrorResponse(new VolleyError(errorMessage));
                            return Unit.INSTANCE;
                        });
            } else {
                requestBuilder.add(PosApi.addCatalogItemToCart(
                        subscriberId, userId, catalogItem, requestBuilder.getListener(), requestBuilder.getErrorListener()));
            }
        }
        if (packageId != null) {
            requestBuilder.add(PosApi.addItemIdToCart(
                    subscriberId, userId, packageId.intValue(), requestBuilder.getListener(), requestBuilder.getErrorListener()));
        }
        if (catalogPackage != null) {
            AddPackageToCartRequest addPackageToCartRequest = new AddPackageToCartRequest();
            addPackageToCartRequest.setCatalogPackage(catalogPackage);
            requestBuilder.add(PosApi.addPackageToCart(
                    subscriberId, userId, addPackageToCartRequest, requestBuilder.getListener(), requestBuilder.getErrorListener()));
        }
    }

    /**
     * The enrollment is added with a page count derived from the active schedule count and the
     * item's session count. The catalog item id must parse as an int.
     */
    private Unit addEnrollmentItem(
            CatalogItem catalogItem,
            CartRequestBuilder requestBuilder,
            final int subscriberId,
            String userId,
            List<EnrollmentSchedule> enrollmentSchedules) {
        int pageCount = calculatePageCount(EnrollmentScheduleKt.getActiveCount(enrollmentSchedules),
                catalogItem.getSessionCount());
        requestBuilder.add(PosApi.addEnrollmentItemToCart(
                subscriberId, userId, Integer.parseInt(catalogItem.getId()), pageCount,
                requestBuilder.getListener(), requestBuilder.getErrorListener()));
        return Unit.INSTANCE;
    }

    private void notifyCartError(VolleyError error) {
        if (cartCallback != null) {
            cartCallback.onCartFailed(error);
        }
    }

    private void onPackageAdded(CartPackage cartPackage) {
        if (cartCallback != null) {
            cartCallback.onCartSucceeded();
        }
    }

    private void notifyPackageError(VolleyError error) {
        if (cartCallback != null) {
            cartCallback.onCartFailed(error);
        }
    }

    /**
     * Cancels any earlier client lookup so only one is in flight. When the settings store has no
     * client id, a lookup starts and stores the id. Both the lookup's success and failure end in
     * onCheckoutComplete, and so does the case where an id is already stored.
     */
    private void ensureCartCreated() {
        AppConfigStore config = Application.getInstance().getSettingsStore();
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        if (config.getClientId() == null) {
            pendingRequest = new ClientRequest(
                    error -> CartCheckoutPresenter.this.onPendingRequestFailed(error),
                    response -> CartCheckoutPresenter.this.onClientsLoaded(config, response),
                    familyAccountsClientId.getValue().getUserId(),
                    config.getSite().getSiteId(),
                    config.getSite().getLocationId()
            );
            pendingRequest.execute();
        } else if (checkoutCallback != null) {
            checkoutCallback.onCheckoutComplete();
        }
    }

    /**
     * A failed lookup still completes checkout, just without storing a client id.
     */
    private void onPendingRequestFailed(VolleyError ignored) {
        pendingRequest = null;
        if (checkoutCallback != null) {
            checkoutCallback.onCheckoutComplete();
        }
    }

    /**
     * Saves the client's unique id in the settings store, so later calls to ensureCartCreated skip
     * the lookup.
     */
    private void onClientsLoaded(AppConfigStore config, GetClientsResponse client) {
        pendingRequest = null;
        config.setClientId(client.getClient().getUniqueId().getValue());
        if (checkoutCallback != null) {
            checkoutCallback.onCheckoutComplete();
        }
    }

    /**
     * Static entry point that takes the presenter explicitly. Only Boolean.FALSE counts as
     * failure, so null and TRUE both report onCartSucceeded.
     */
    public static void notifyCartUpdated(CartCheckoutPresenter presenter, Boolean success) {
        presenter.notifyCartCleared(success);
    }

    private void notifyCartCleared(Boolean success) {
        if (cartCallback != null) {
            if (Boolean.FALSE.equals(success)) {
                cartCallback.onCartFailed(new VolleyError("Cart update failed"));
            } else {
                cartCallback.onCartSucceeded();
            }
        }
    }

    /**
     * Same mapping as notifyCartUpdated, but a failure carries the message "Sale failed".
     */
    public static void notifySaleCompleted(CartCheckoutPresenter presenter, Boolean success) {
        presenter.notifyCartCompleted(success);
    }

    private void notifyCartCompleted(Boolean success) {
        if (cartCallback != null) {
            if (Boolean.FALSE.equals(success)) {
                cartCallback.onCartFailed(new VolleyError("Sale failed"));
            } else {
                cartCallback.onCartSucceeded();
            }
        }
    }

    /**
     * Runs after the cart package update succeeds. It processes the map against the cart as it was
     * passed to payForCart and reports through PackagePaymentListener.
     */
    private void processCartPayment(Cart cart, Map<PaymentMethod, BigDecimal> payments, int subscriberId, CartPackage cartPackage) {
        POSPaymentUtils.processPayments(cart, payments, subscriberId, new PackagePaymentListener(CartCheckoutPresenter.this));
    }

    private void notifyPaymentError(VolleyError volleyError) {
        if (cartCallback != null) {
            cartCallback.onCartFailed(volleyError);
        }
    }

    /**
     * Rounds the division up. Example: 10 active schedules and 4 sessions per item give ceil(2.5)
     * = 3. A session count of 0 makes the double division infinite, and the int cast then yields
     * Integer.MAX_VALUE, or 0 when the active count is also 0.
     */
    private int calculatePageCount(int classScheduleCount, int sessionCount) {
        return (int) Math.ceil((double) classScheduleCount / sessionCount);
    }

    private void notifyCheckoutError(VolleyError error) {
        if (checkoutCallback != null) {
            checkoutCallback.onCheckoutError(error);
        }
    }

    /**
     * Called when the checkout request is accepted. It clears the in-progress flag so fetchCart
     * will run, then polls the cart 500 ms later. The no-argument Handler binds to the Looper of
     * the thread that receives the response.
     */
    private void scheduleCheckoutRetry(HttpResponseMessage message) {
        checkoutInProgress = false;
        final Handler mainHandler = new Handler();

        mainHandler.postDelayed(() -> CartCheckoutPresenter.this.retryFetchCart(), 500);
    }

    private Unit onClientLookupFailed(Exception error) {
        Logger.error(error);
        if (checkoutCallback != null) {
            checkoutCallback.onCheckoutError(error);
        }
        return Unit.INSTANCE;
    }

    /**
     * The subscriber id is narrowed to int for the path and sent as a string in the request body,
     * with the number as the third request argument.
     */
    private Unit requestConsumerCheckout(String userId, String number, Long locationSubscriberId) {
        PosApi.checkout(
                locationSubscriberId.intValue(),
                userId,
                new ConsumerCheckoutRequest(null, true, number, locationSubscriberId.toString()),
                message -> CartCheckoutPresenter.this.scheduleCheckoutRetry(message),
                error -> CartCheckoutPresenter.this.notifyCheckoutError(error)
        );
        return Unit.INSTANCE;
    }

    private void onWorldRegionsLoaded(List<WorldRegionCountry> regions) {
        if (enrollmentCallback != null) {
            int currentCountry = RegionRepository.findCurrentCountryIndex(regions);
            enrollmentCallback.onRegionsLoaded(regions, currentCountry);
        }
    }

    private void onRegionsError(VolleyError error) {
        if (enrollmentCallback != null) {
            enrollmentCallback.onRegionsFailed(error);
        }
    }

    private void onPaymentMethodLoaded(String cardNumber, PaymentMethod paymentMethod) {
        if (paymentCallback != null) {
            paymentCallback.onPaymentMethodSelected(paymentMethod, cardNumber);
        }
    }

    private void onPaymentMethodError(VolleyError error) {
        if (paymentCallback != null) {
            paymentCallback.onPaymentMethodFailed(error);
        }
    }

    private void onCartLoaded(Cart cart) {
        if (cartCallback != null) {
            cartCallback.onCartLoaded(cart);
        }
    }

    private void onCartError(VolleyError error) {
        if (cartCallback != null) {
            cartCallback.onCartFailed(error);
        }
    }

    /**
     * Runs after the payment configuration arrives. It asks the Koin-provided UserService for
     * billing info so the ids can be merged before the callback fires.
     */
    private void fetchPaymentConfiguration(PaymentConfiguration paymentConfiguration) {
        KoinJavaComponent.<UserService>get(UserService.class).getBillingInfo(
                billingInfoItems -> CartCheckoutPresenter.this.onBillingItemsAssigned(paymentConfiguration, billingInfoItems),
                error -> CartCheckoutPresenter.this.onBillingError(error)
        );
    }

    private void onBillingItemsAssigned(PaymentConfiguration paymentConfiguration, BillingInfoItem[] billingInfoItems) {
        paymentConfiguration.assignBillingInfoItemIds(billingInfoItems);
        if (billingCallback != null) {
            billingCallback.onPaymentConfigLoaded(paymentConfiguration);
        }
    }

    private void onBillingError(VolleyError error) {
        if (billingCallback != null) {
            billingCallback.onBillingFailed(error);
        }
    }

    private void onPaymentConfigError(VolleyError error) {
        if (billingCallback != null) {
            billingCallback.onBillingFailed(error);
        }
    }

    /**
     * Both retry helpers just call fetchCart. This one is posted by handleCartState while the cart
     * stays Locked or OrderCreated.
     */
    private void retryCartFetch() {
        CartCheckoutPresenter.this.fetchCart();
    }

    /**
     * Posted by scheduleCheckoutRetry for the first poll after checkout.
     */
    private void retryFetchCart() {
        CartCheckoutPresenter.this.fetchCart();
    }

    /**
     * Turns a polled cart into a checkout outcome. Locked and OrderCreated poll again after 500
     * ms. PaymentAuthenticationRequired redirects to the first failure URL that is set and does
     * nothing if none is. PaymentAuthenticationFailed reports the failure. Creating, Finalized and
     * Created go on to ensureCartCreated and then completion. Any other state, a null state or a
     * null cart is reported as a checkout error.
     */
    private void handleCartState(Cart cart) {
        if (cart != null) {
            CartState state = cart.getState();
            if (state != null) {
                Logger.debug("State of cart: %s (%d)", cart.getState().name(), cart.getState().ordinal());
                switch (state) {
                    case Locked:
                    case OrderCreated:
                        new Handler().postDelayed(() -> CartCheckoutPresenter.this.retryCartFetch(), 500);
                        break;
                    case PaymentAuthenticationRequired:
                        // The first failure in map iteration order that has a redirect URL wins,
                        // and the return skips any remaining failures. If checkoutCallback is
                        // null, no redirect is made.
                        for (PaymentProcessingFailure failure : cart.getPaymentProcessingFailures().values()) {
                            if (checkoutCallback != null && failure.getAuthenticationRedirectUrl() != null) {
                                checkoutCallback.onAuthenticationRedirect(failure.getAuthenticationRedirectUrl());
                                return;
                            }
                        }
                        break;
                    case PaymentAuthenticationFailed:
                        if (checkoutCallback != null) {
                            checkoutCallback.onAuthenticationFailed();
                        }
                        break;
                    case Creating:
                    case Finalized:
                    case Created:
                        ensureCartCreated();
                        break;
                    default:
                        if (checkoutCallback != null) {
                            checkoutCallback.onCheckoutError(new VolleyError("Cart state: " + cart.getState().toString()));
                        }
                        break;
                }
            } else if (checkoutCallback != null) {
                checkoutCallback.onCheckoutError(new VolleyError("Cart State is [null]"));
            }
        } else if (checkoutCallback != null) {
            checkoutCallback.onCheckoutError(new VolleyError("Null cart returned"));
        }
    }

    private void onCartFetchError(VolleyError error) {
        if (checkoutCallback != null) {
            checkoutCallback.onCheckoutError(error);
        }
    }

    /**
     * Each poll sends a new getCart to the site id rather than the location subscriber id used by
     * checkout. The result goes to handleCartState, which may post another poll.
     */
    private void fetchCart() {
        if (checkoutInProgress) {
            return;
        }

        int subscriberId = Integer.parseInt(Application.getInstance().getSettingsStore().getSite().getSiteId());
        String userId = familyAccountsClientId.getValue().getUserId();
        PosApi.getCart(
                subscriberId,
                cart -> CartCheckoutPresenter.this.handleCartState(cart),
                error -> CartCheckoutPresenter.this.onCartFetchError(error),
                userId
        );
    }

    /**
     * The Void result carries nothing; only the success itself is reported.
     */
    private void onDiscountApplied(Void success) {
        if (cartCallback != null) {
            cartCallback.onCartSucceeded();
        }
    }

    private void onDiscountError(VolleyError error) {
        if (cartCallback != null) {
            cartCallback.onCartFailed(error);
        }
    }
}
