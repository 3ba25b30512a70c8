package api

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.AddPackageToCartRequest
import com.mindbodyonline.android.api.sales.model.pos.ConsumerCheckoutRequest
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.StripeUIPayment
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.AppointmentSearchDefinition
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import java.net.URLEncoder
import lorrenor.api.util.ApiHeaders
import org.koin.java.KoinJavaComponent
import requests.CancellableRequest
import requests.VolleyJsonRequest

/** The POS API's catalog and cart calls over Volley, for a user's cart at a site. */
object PosApi {

    // the cart of the related user [userId], or of the signed-in member himself when none is chosen (null)
    private fun cartUrl(siteId: Int, userId: String?) =
        "${ApiHeaders.getEndpoint().connect}rest/pos/sites/$siteId/users/${userId ?: memberId()}/cart"

    /**
     * Read anew each time a cart URL is built, so a change of signed-in member applies from the
     * next call.
     */
    private fun memberId(): String? =
        KoinJavaComponent.get<GetPrimaryUserIdentityInfo>(GetPrimaryUserIdentityInfo::class.java)(Unit)?.id?.value

    /**
     * The root of the catalog and gift card calls; cart calls go under the user's path instead.
     */
    private fun siteUrl(siteId: Int) = "${ApiHeaders.getEndpoint().connect}rest/pos/sites/$siteId"

    /**
     * Every call sends the site's headers, keyed by the site id as text, and goes on the app's
     * shared request queue.
     */
    private fun <T> send(
        siteId: Int,
        method: Int,
        url: String,
        responseClass: Class<T>,
        params: Map<String, String>,
        listener: Response.Listener<in T>?,
        errorListener: Response.ErrorListener?,
    ): VolleyJsonRequest<T> {
        // Null listeners are wrapped, so an answer or error that no one listens for is dropped
        // without failing.
        val request = VolleyJsonRequest(method, url, responseClass, ApiHeaders.siteHeaders(siteId.toString()), params,
            { response -> listener?.onResponse(response) }, { error -> errorListener?.onErrorResponse(error) })
        KoinJavaComponent.get<services.ApiClient>(services.ApiClient::class.java).getRequestQueue().add(request)
        // Returned so callers that keep the request can cancel it.
        return request
    }

    /**
     * Null values are left out, and each value is URL-encoded as UTF-8 text while keys go as they
     * are. Example: search=null, skip=0, take=20 gives "skip=0&take=20", and "a b" is sent as
     * "a+b".
     */
    private fun query(params: Map<String, Any?>) =
        params.filterValues { it != null }.entries.joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value.toString(), "UTF-8") }

    /** Searches the site's catalog with OData [filters]: the first page of the feed found, [take] entries from [skip]. */
    @JvmStatic
    fun searchCatalogFeed(
        siteId: Int,
        userId: String?,
        filters: ODataFilters,
        searchText: String?,
        skip: Int,
        take: Int,
        listener: Response.Listener<CatalogFeedResponse>,
        errorListener: Response.ErrorListener,
    ): CancellableRequest<CatalogFeedResponse> {
        // Filter fields come first, so a filter named search, skip or take is overridden by the
        // value on the right of plus. With no search text the search parameter is left out.
        val params = filters.pairs().associate { it.field to it.value } + mapOf("search" to searchText, "skip" to skip, "take" to take)
        return send(siteId, Request.Method.GET, siteUrl(siteId) + "/catalogfeed?" + query(params), CatalogFeedResponse::class.java,
            emptyMap(), listener, errorListener)
    }

    /** A page of the catalog feed [catalogFeedId]: [take] entries from [skip]. */
    @JvmStatic
    fun getCatalogFeedPage(
        siteId: Int,
        userId: String?,
        catalogFeedId: String?,
        skip: Int,
        take: Int,
        listener: Response.Listener<CatalogFeedResponse>,
        errorListener: Response.ErrorListener,
    ): CancellableRequest<CatalogFeedResponse> =
        send(siteId, Request.Method.GET, siteUrl(siteId) + "/catalogfeed?" + query(mapOf("feedId" to catalogFeedId, "skip" to skip, "take" to take)),
            CatalogFeedResponse::class.java, emptyMap(), listener, errorListener)

    /** Starts the catalog feed of what pays for the class [classId] ([enrollmentCount] sessions of an enrollment). */
    @JvmStatic
    fun createClassCatalogFeed(
        siteId: Int,
        userId: String?,
        classId: Int,
        enrollmentCount: Int?,
        serviceCategoryType: CServiceCategoryType,
        listener: Response.Listener<CatalogFeedReference>,
        errorListener: Response.ErrorListener,
    ) {
        // A null enrollmentCount leaves out the count parameter; the type goes by its enum name.
        val params = mapOf("classId" to classId, "count" to enrollmentCount, "type" to serviceCategoryType.name)
        send(siteId, Request.Method.GET, siteUrl(siteId) + "/catalogfeed/class?" + query(params), CatalogFeedReference::class.java,
            emptyMap(), listener, errorListener)
    }

    /** Starts the catalog feed of what pays for the appointment [search] describes. */
    @JvmStatic
    fun createAppointmentCatalogFeed(
        siteId: Int,
        userId: String?,
        search: AppointmentSearchDefinition,
        listener: Response.Listener<CatalogFeedReference>,
        errorListener: Response.ErrorListener,
    ) {
        // Any null field of the search is left out of the query; the others go as their text form.
        val params = mapOf("start" to search.start, "end" to search.end, "staffId" to search.staffId,
            "locationId" to search.locationId, "sessionTypeId" to search.sessionTypeId)
        send(siteId, Request.Method.GET, siteUrl(siteId) + "/catalogfeed/appointment?" + query(params), CatalogFeedReference::class.java,
            emptyMap(), listener, errorListener)
    }

    /** The user's cart at [siteId]. */
    @JvmStatic
    fun getCart(siteId: Int, listener: Response.Listener<Cart>?, errorListener: Response.ErrorListener, userId: String?) {
        // The request is still sent with no listener; its cart is then dropped.
        send(siteId, Request.Method.GET, cartUrl(siteId, userId), Cart::class.java, emptyMap(), listener, errorListener)
    }

    /** Abandons (empties) the user's cart at [siteId]. */
    @JvmStatic
    fun abandonCart(
        siteId: Int,
        reason: CartAbandonReason,
        listener: Response.Listener<HttpResponseMessage>?,
        errorListener: Response.ErrorListener?,
        userId: String?,
    ) {
        // The reason goes as a parameter only when the abandon reason has one.
        send(siteId, Request.Method.DELETE, cartUrl(siteId, userId), HttpResponseMessage::class.java,
            listOfNotNull(reason.reason?.let { "reason" to it }).toMap(), listener, errorListener)
    }

    /** Adds [catalogItem] to the user's cart. */
    @JvmStatic
    fun addCatalogItemToCart(
        siteId: Int,
        userId: String?,
        catalogItem: CatalogItem,
        listener: Response.Listener<in CartItem>?,
        errorListener: Response.ErrorListener,
    ): CancellableRequest<CartItem> =
        send(siteId, Request.Method.POST, cartUrl(siteId, userId) + "/items", CartItem::class.java,
            mapOf("catalogItemId" to catalogItem.id), listener, errorListener)

    /** Adds the catalog item [itemId] to the user's cart. */
    @JvmStatic
    fun addItemIdToCart(
        siteId: Int,
        userId: String?,
        itemId: Int,
        listener: Response.Listener<in CartItem>?,
        errorListener: Response.ErrorListener,
    ): CancellableRequest<CartItem> =
        send(siteId, Request.Method.POST, cartUrl(siteId, userId) + "/items", CartItem::class.java,
            mapOf("catalogItemId" to itemId.toString()), listener, errorListener)

    /** Adds an enrollment's item [itemId] to the user's cart, [count] times. */
    @JvmStatic
    fun addEnrollmentItemToCart(
        siteId: Int,
        userId: String?,
        itemId: Int,
        count: Int,
        listener: Response.Listener<in CartItem>?,
        errorListener: Response.ErrorListener,
    ): CancellableRequest<CartItem> =
        send(siteId, Request.Method.POST, cartUrl(siteId, userId) + "/items", CartItem::class.java,
            mapOf("catalogItemId" to itemId.toString(), "quantity" to count.toString()), listener, errorListener)

    /** Adds a catalog package to the user's cart. */
    @JvmStatic
    fun addPackageToCart(
        siteId: Int,
        userId: String?,
        request: AddPackageToCartRequest,
        listener: Response.Listener<in CartItem>?,
        errorListener: Response.ErrorListener,
    ): CancellableRequest<CartItem> =
        send(siteId, Request.Method.POST, cartUrl(siteId, userId) + "/items", CartItem::class.java,
            mapOf("packageId" to request.catalogPackage?.id.orEmpty()), listener, errorListener)

    /** Sets the method that pays the contract of the package in the user's cart. */
    @JvmStatic
    fun updateCartPackage(
        siteId: Int,
        cartPackage: CartPackage,
        userId: String?,
        listener: Response.Listener<CartPackage>,
        errorListener: Response.ErrorListener,
    ) {
        // a package without a method has none to set
        val method = cartPackage.contractPaymentMethod ?: return listener.onResponse(cartPackage)
        // The listener gets the package as given, not the payment the server returns, just as on
        // the early return above.
        send(siteId, Request.Method.POST, cartUrl(siteId, userId) + "/payments", CartPaymentItem::class.java,
            mapOf("type" to method.type, "token" to method.token), { listener.onResponse(cartPackage) }, errorListener)
    }

    /** Redeems the promo code [code] in the user's cart; an unknown code answers 404. */
    @JvmStatic
    fun addDiscountCode(
        siteId: Int,
        userId: String?,
        code: String,
        listener: Response.Listener<CartDiscountItem>?,
        errorListener: Response.ErrorListener,
    ) {
        send(siteId, Request.Method.POST, cartUrl(siteId, userId) + "/discounts", CartDiscountItem::class.java,
            mapOf("promoCode" to code), listener, errorListener)
    }

    /** Takes the discount [discountId] off the user's cart. */
    @JvmStatic
    fun updateDiscount(
        siteId: Int,
        userId: String?,
        discountId: String,
        listener: Response.Listener<Void?>,
        errorListener: Response.ErrorListener,
    ) {
        // The answer's body is not read; on success listener gets null.
        send(siteId, Request.Method.DELETE, cartUrl(siteId, userId) + "/discounts/$discountId", HttpResponseMessage::class.java,
            emptyMap(), { listener.onResponse(null) }, errorListener)
    }

    /** Sends a cart payment again with its method and amount. */
    @JvmStatic
    fun updatePaymentItem(
        siteId: Int,
        userId: String?,
        paymentItem: CartPaymentItem,
        listener: Response.Listener<CartPaymentItem>?,
        errorListener: Response.ErrorListener,
    ) {
        // The payment is sent again only after its removal succeeds, so a failed removal keeps the
        // old payment and reaches errorListener. A failure while adding comes after the old
        // payment is already gone.
        removeCartPayment(siteId, userId, paymentItem.id, {
            addCartPayment(siteId, userId, paymentItem.paymentMethod, listener, errorListener, paymentItem.consumption.amount)
        }, errorListener)
    }

    /** The gift card [number] at [siteId] as a payment method, with its balance; an unknown number answers 404. */
    @JvmStatic
    fun getPaymentMethod(
        number: String,
        siteId: Int,
        listener: Response.Listener<PaymentMethod>,
        errorListener: Response.ErrorListener,
    ) {
        // The card number is URL-encoded, so slashes and other reserved characters cannot change
        // the path.
        send(siteId, Request.Method.GET, siteUrl(siteId) + "/giftcards/" + URLEncoder.encode(number, "UTF-8"),
            PaymentMethod::class.java, emptyMap(), listener, errorListener)
    }

    /** Checks the user's cart out; its state tells next how the payment went. */
    @JvmStatic
    fun checkout(
        siteId: Int,
        userId: String?,
        request: ConsumerCheckoutRequest,
        listener: Response.Listener<HttpResponseMessage>?,
        errorListener: Response.ErrorListener,
    ) {
        // The success URL goes as a parameter only when the request has one.
        send(siteId, Request.Method.POST, cartUrl(siteId, userId) + "/checkout", HttpResponseMessage::class.java,
            listOfNotNull(request.successUrl?.let { "successUrl" to it }).toMap(), listener, errorListener)
    }

    /** Pays the user's cart at [siteId] with [paymentMethod]; answers the cart payment made. */
    @JvmStatic
    @JvmOverloads
    fun addCartPayment(
        siteId: Int,
        userId: String?,
        paymentMethod: PaymentMethod,
        listener: Response.Listener<CartPaymentItem>?,
        errorListener: Response.ErrorListener,
        amount: java.math.BigDecimal? = null,
    ) {
        // type and token are always sent; externalId and amount only when present. The amount is
        // plain text without an exponent: 1E+1 is sent as "10".
        val params = buildMap {
            put("type", paymentMethod.type)
            put("token", paymentMethod.token)
            paymentMethod.externalId?.let { put("externalId", it) }
            amount?.let { put("amount", it.toPlainString()) }
        }
        send(siteId, Request.Method.POST, cartUrl(siteId, userId) + "/payments", CartPaymentItem::class.java, params, listener, errorListener)
    }

    /** Removes the payment [paymentId] from the user's cart at [siteId]. */
    @JvmStatic
    fun removeCartPayment(
        siteId: Int,
        userId: String?,
        paymentId: String,
        listener: Response.Listener<HttpResponseMessage>?,
        errorListener: Response.ErrorListener,
    ) {
        send(siteId, Request.Method.DELETE, cartUrl(siteId, userId) + "/payments/$paymentId", HttpResponseMessage::class.java, emptyMap(), listener, errorListener)
    }

    /** The Stripe payment (its payment intent's keys) of the user's cart paid with [paymentType]. */
    @JvmStatic
    fun getStripeUiPayment(
        siteId: Int,
        userId: String?,
        paymentType: String,
        listener: Response.Listener<StripeUIPayment>,
        errorListener: Response.ErrorListener,
    ) {
        // The payment type is URL-encoded into the query string.
        send(siteId, Request.Method.GET, cartUrl(siteId, userId) + "/stripeuipayment?" + query(mapOf("paymentType" to paymentType)),
            StripeUIPayment::class.java, emptyMap(), listener, errorListener)
    }
}
