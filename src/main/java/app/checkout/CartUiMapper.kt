package app.checkout

import android.content.Context
import app.checkout.state.CartResult
import app.checkout.state.CheckoutViewData
import com.weldaza.fma.feature.checkout.CartServiceType
import com.weldaza.fma.views.viewmodels.CheckoutDetails

/**
 * Maps the data for the Checkout screen UI
 */
internal interface CartUiMapper {

    /**
     * The service type that this mapper is responsible for
     */
    val serviceType: CartServiceType

    /**
     * Creates the header view data for the given initial values.
     *
     * @param initialValues The checkout details.
     * @param context The context for accessing string resources.
     *
     * @return The view data for the header.
     */
    fun createItemHeader(
        initialValues: CheckoutDetails,
        context: Context,
    ): CheckoutViewData.HeaderViewData

    /**
     * Generate discount promo code view data.
     * @return Discount promo code view data
     */
    fun createDiscountUi(cartResponseType: CartResult): CheckoutViewData.PromoCodeViewData

    /**
     * Creates the payment method view data for the given cartPaymentItem.
     *
     * @param cartPaymentItem The item containing data about a payment
     *
     * @return The view data for the payment method.
     */
    fun createPaymentUi(cartPaymentItem: PaymentItemState): CheckoutViewData.PaymentMethodViewData

    /**
     * Creates the item summary view data for the given cartResponseType.
     *
     * @param cartResponseType The cart response data.
     *
     * @return The view data for the item summary.
     */
    fun createItemSummary(cartResponseType: CartResult): CheckoutViewData.ServiceViewData

    /**
     * Creates the totals view data for the given cartResponseType.
     *
     * @param cartResponseType The cart response data.
     * @param taxIncluded flag to indicate if tax is included
     *
     * @return The view data for the totals.
     */
    fun createTotalsUi(cartResponseType: CartResult, taxIncluded: Boolean): CheckoutViewData.TotalDueViewData
}
