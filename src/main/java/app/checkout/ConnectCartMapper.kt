/*
 * Builds the Connect checkout screen's view data from a class (ClassTypeObject) and a POS Cart.
 * Each override first checks that its input is the expected kind: a CartResult.CartResponse, a
 * PaymentItemState.ConnectPaymentItem, or a non-null classTypeObject. Otherwise it returns empty
 * or default view data. Every money value goes through the one currencyFormat, and the optional
 * total lines pass through nullIfZero so zero amounts come out null. The methods share no mutable
 * state, so callers may invoke them in any order.
 */
package app.checkout

import android.content.Context
import app.checkout.state.CartResult
import app.checkout.state.CheckoutViewData
import app.dateformat.formatDateTimeRange
import app.dateformat.DateRangeFormatter.formatZonedDateWithFormatter
import app.dateformat.DateFormats.weekdayAbbrevMonthDay
import lorrenor.api.util.hasAlternatePaymentItems
import com.weldaza.bsma.R
import com.weldaza.fma.Application
import com.weldaza.fma.feature.checkout.CartServiceType
import com.weldaza.fma.model.payment.PaymentMethodUIData
import com.weldaza.fma.views.viewmodels.CheckoutDetails
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.connect.utils.POSPaymentUtils
import com.mindbodyonline.domain.ClassTypeObject
import java.math.BigDecimal

/**
 * Checkout mapper for Connect checkout. Maps data required to populate the Checkout screen for Connect.
 */
internal class ConnectCartMapper() : CartUiMapper {

    /**
     * Obtained once per mapper instance and reused for every formatted amount below.
     */
    private val currencyFormat = POSPaymentUtils.getCurrencyFormat()

    /**
     * Provides the service type for this checkout mapper
     * @see CartUiMapper
     */
    override val serviceType: CartServiceType
        get() = CartServiceType.CONNECT

    /**
     * Builds the date line of the header: the class time range (or TBD) followed by its date.
     */
    private fun buildSubtitle(
        cto: ClassTypeObject,
        context: Context,
    ): String {
        // The result reads "<time or TBD> | <date>": the separator and the date are always
        // appended.
        return buildString {
            // A TBD class still gets its date, because the date part is taken from startDateTime
            // no matter which branch runs.
            if (cto.isClassTimeTBD) {
                append(context.getString(R.string.enrollment_time_tbd))
            } else {
                append(formatDateTimeRange(cto.startDateTime, cto.endDateTime))
            }
            append(" | ")
            append(formatZonedDateWithFormatter(cto.startDateTime, weekdayAbbrevMonthDay()))
        }
    }

    private fun getAccountPaymentAmount(cart: Cart): BigDecimal {

        // Only the first account payment is read; any later account payments are ignored.
        val accountPayment: CartPaymentItem? = cart.payments.find { it.paymentMethod.isAccount }
        // If there is no account payment, or its consumed amount is null, the result is zero.
        return accountPayment?.let { it.consumption.amount } ?: BigDecimal.ZERO
    }

    private fun getItemName(cart: Cart): String {
        // A package cart with no packages falls through to the item branch.
        return if (POSPaymentUtils.isPackageCart(cart) && cart.packages.isNotEmpty()) {
            cart.packages.first().catalogPackage?.name.orEmpty()
        } else {
            // On this branch the cart must hold at least one item, since first() throws on an
            // empty list.
            cart.items.first().item?.name.orEmpty()
        }
    }

    private fun getItemCount(cart: Cart): Int? {
        // A quantity appears only for non-package carts with several items: 3 items give 3, while
        // 1 item or any package cart gives null.
        return if (POSPaymentUtils.isPackageCart(cart)) {
            null
        } else if (cart.items.size > 1) {
            cart.items.size
        } else {
            null
        }
    }

    /**
     * null if value == 0.00
     */
    private fun BigDecimal?.nullIfZero() = if (this == null || this.compareTo(BigDecimal.ZERO) == 0) {
        // compareTo ignores scale, so both 0 and 0.00 become null here; equals would treat them as
        // different.
        null
    } else {
        this
    }

    /**
     * Consolidate the header section into HeaderViewData.
     *
     * @param initialValues The initial values of the class type object.
     * @param context The context for accessing string resources related to dates.
     * @return The header view data.
     */
    override fun createItemHeader(
        initialValues: CheckoutDetails,
        context: Context,
    ) = initialValues.classTypeObject?.let { cto ->
        CheckoutViewData.HeaderViewData(
            locationName = cto.location?.studioName.orEmpty(),
            itemName = cto.name.orEmpty(),
            staffName = cto.staff?.fullName,
            dateTime = buildSubtitle(cto, context),
        )
    } ?: CheckoutViewData.HeaderViewData(
        locationName = "",
        itemName = "",
        staffName = "",
        dateTime = "",
    )

    /**
     * Generate discount promo code view data.
     * @return Discount promo code view data
     */
    override fun createDiscountUi(cartResponseType: CartResult) =
        if (cartResponseType is CartResult.CartResponse) {
            val cart = cartResponseType.cart
            // A null promo item here means no promo code is applied, and the amount stays null.
            val promoCodeDiscountItem = POSPaymentUtils.getPromoCodeDiscountItem(cart)
            var promoCodeDiscountAmount: BigDecimal? = null

            if (promoCodeDiscountItem != null) {
                // Once a promo item exists, the sum starts at zero. A promo code with no matching
                // item discounts still shows an amount of zero and is not flagged as unapplied.
                promoCodeDiscountAmount = BigDecimal.ZERO
                // Adds every item-level discount tied to the promo item's id. For example,
                // discounts of 2.00 and 3.50 on two items give 5.50.
                cart.items.forEach { cartItem ->
                    cartItem.pricing?.discounts?.forEach { discount ->
                        if (discount.cartDiscountItemId == promoCodeDiscountItem.id) {
                            promoCodeDiscountAmount = promoCodeDiscountAmount?.plus(discount.amount)
                        }
                    }
                }
            }

            // The label comes from the "PromoCode" entry in the catalog discount item's
            // properties; the amount is formatted only when a promo item was found.
            CheckoutViewData.PromoCodeViewData(
                promoCodeId = promoCodeDiscountItem?.id,
                promoLabel = promoCodeDiscountItem?.catalogDiscountItem?.properties?.get(
                    "PromoCode",
                ),
                promoCodeAmount = promoCodeDiscountAmount?.let { currencyFormat.format(it) },
                noPromoCodeApplied = promoCodeDiscountAmount == null,
            )
        } else {
            // Any other CartResult gives PromoCodeViewData with its constructor defaults.
            CheckoutViewData.PromoCodeViewData()
        }

    /**
     * Creates the payment method ui data.
     *
     * @param cartPaymentItem Connect payment item data.
     * @return The payment method view data.
     */
    override fun createPaymentUi(cartPaymentItem: PaymentItemState) =
        if (cartPaymentItem is PaymentItemState.ConnectPaymentItem) {
            // The interface passes no context to this method, so the application context is used
            // to resolve icons and strings.
            val context = Application.appContext()
            // Only alternate payment methods get UI data from their type. Cards leave it null,
            // which selects the card icon and the last-four label below.
            val paymentMethodUIData = cartPaymentItem.cartPaymentItem.paymentMethod
                .takeIf { it.isAlternatePayment }?.let {
                    PaymentMethodUIData.getPaymentMethodUIData(it.type)
                }
            // The method is shown for alternate payments, or when the consumed amount is not
            // exactly zero. A null amount makes compareTo yield null, which is not 0, so that
            // method is shown too.
            CheckoutViewData.PaymentMethodViewData(
                paymentMethodId = cartPaymentItem.cartPaymentItem.id,
                paymentMethodIconResource = paymentMethodUIData?.iconResource
                    ?: POSPaymentUtils.getCardIconResId(
                        POSPaymentUtils.getCardType(cartPaymentItem.cartPaymentItem.paymentMethod),
                        context,
                    ),
                paymentIdentifyingLabel = paymentMethodUIData?.paymentType
                    ?: context.getString(
                        R.string.pos_card_format,
                        cartPaymentItem.cartPaymentItem.paymentMethod.cardLastFour,
                    ),
                showPaymentMethod = paymentMethodUIData != null || cartPaymentItem.cartPaymentItem.consumption.amount?.compareTo(BigDecimal.ZERO) != 0,
            )
        } else {
            // Any other payment state gives PaymentMethodViewData with its defaults.
            CheckoutViewData.PaymentMethodViewData()
        }

    /**
     * Results other than CartResponse give an empty description, with the quantity left at its
     * default.
     */
    override fun createItemSummary(cartResponseType: CartResult) =
        (cartResponseType as? CartResult.CartResponse)?.cart?.let { cart ->
            CheckoutViewData.ServiceViewData(
                serviceDescription = getItemName(cart),
                serviceQuantity = getItemCount(cart),
            )
        } ?: CheckoutViewData.ServiceViewData(serviceDescription = "")

    override fun createTotalsUi(cartResponseType: CartResult, taxIncluded: Boolean): CheckoutViewData.TotalDueViewData {
        // Results other than CartResponse give TotalDueViewData with its defaults.
        return (cartResponseType as? CartResult.CartResponse)?.cart?.let { cart ->

            val gcItems = cart.payments.filter { pi -> pi.paymentMethod.isGiftCard || pi.paymentMethod.isAccount }
            // Sums gift card and account payments, counting null amounts as zero. This sum is used
            // only to work out the alternate payment remainder.
            val totalGiftCardAmount = gcItems.fold(BigDecimal.valueOf(0L)) { acc, gcItem -> acc + (gcItem.consumption.amount ?: BigDecimal.ZERO) }
            // An empty card list becomes null here and so ends up as a zero total below.
            val creditCardPayments = cart.payments.filter { pi ->
                pi.paymentMethod.isCreditCard || pi.paymentMethod.isExchangeCard
            }.takeUnless { it.isEmpty() }
            val creditCardTotal = creditCardPayments?.fold(BigDecimal.valueOf(0L)) { acc, gcItem -> acc + (gcItem.consumption.amount ?: BigDecimal.ZERO) }
                ?: BigDecimal.ZERO

            // When an alternate payment exists, it covers whatever is left after cards and gift
            // cards. With a total of 50, cards of 20 and gift cards of 10, the remainder is 20. A
            // null total gives zero.
            val totalAltPaymentAmount = cart.payments.find {
                it.paymentMethod.isAlternatePayment
            }?.run {
                cart.totals.total?.let { total ->
                    total.subtract(creditCardTotal)?.subtract(totalGiftCardAmount)
                }
            } ?: BigDecimal.ZERO

            // With the figures above, today's total is 20 + 20 = 40. Gift card and account
            // payments are left out of it.
            CheckoutViewData.TotalDueViewData(
                todaysTotal = currencyFormat.format(
                    if (cart.payments.isEmpty()) {
                        // With no payments at all, the full cart total is shown.
                        cart.totals.total
                    } else {
                        totalAltPaymentAmount + creditCardTotal
                    },
                ),
                subTotal = cart.totals.sub.nullIfZero()?.let { currencyFormat.format(it) },
                discountTotal = cart.totals.discount.nullIfZero()?.let { currencyFormat.format(it) },
                taxTotal = cart.totals.tax.nullIfZero()?.let { currencyFormat.format(it) },
                accountTotal = getAccountPaymentAmount(cart).nullIfZero()?.let {
                    // The account line is hidden when no account payment exists or it consumes
                    // zero.
                    currencyFormat.format(it)
                },
                giftCardTotal = cart.totalAppliedGiftCardBalance.nullIfZero()?.let {
                    // The gift card line uses the cart's applied gift card balance, not the
                    // payments summed above.
                    currencyFormat.format(it)
                },
                purchaseDisclaimer = when {
                    (cart.totals.total ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 0 -> null
                    // No disclaimer when the total is zero or null. Carts with alternate payment
                    // items get the alternate disclaimer, and all others get the default one.
                    cart.hasAlternatePaymentItems() -> R.string.pos_checkout_alternate_disclaimer
                    else -> R.string.pos_checkout_micro
                },
                taxIncluded = taxIncluded,
            )
        } ?: CheckoutViewData.TotalDueViewData()
    }
}
