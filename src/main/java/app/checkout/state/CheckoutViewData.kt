/*
 * Sealed view-data models for a checkout screen, one subtype per section: profile, header,
 * service, discounts, contract, totals, payment method and call to action. Amounts and labels are
 * held as display-ready strings, and icon and text are held as Android resource ids.
 * DiscountViewData groups promo codes, gift cards and account credit under one flag named
 * supported. Header emptiness can be checked in two ways that apply the same test.
 */
package app.checkout.state

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.bsma.R

sealed class CheckoutViewData {

    /**
     * This is a member extension, so it can only be called inside the scope of CheckoutViewData. A
     * null staffName counts as empty, as does a blank one: HeaderViewData("", "", null, "") gives
     * true.
     */
    val HeaderViewData.isEmpty: Boolean
        get() = this.locationName.isEmpty() && itemName.isEmpty() && staffName.isNullOrEmpty() && dateTime.isEmpty()

    /** Whether a header names no event (location, item, staff or time) to show. */
    object EventDetails {
        // Gives the same result as the extension property, but it can be called from anywhere as
        // CheckoutViewData.EventDetails.isEmpty(header).
        fun isEmpty(header: HeaderViewData): Boolean = with(header) {
            locationName.isEmpty() && itemName.isEmpty() && staffName.isNullOrEmpty() && dateTime.isEmpty()
        }
    }

    @StabilityInferred(parameters = 0)
    object EmptyViewData : CheckoutViewData()

    @StabilityInferred(parameters = 0)
    data class ProfileInformationViewData(
        val imageUri: Uri? = null,
        val userName: String? = null,
        val userInitials: String? = null
    ) : CheckoutViewData()

    @StabilityInferred(parameters = 0)
    data class HeaderViewData(
        val locationName: String,
        val itemName: String,
        val staffName: String?,
        val dateTime: String
    ) : CheckoutViewData()

    @StabilityInferred(parameters = 0)
    data class ServiceViewData(
        val serviceDescription: String = "",
        val serviceQuantity: Int? = null
    ) : CheckoutViewData()

    /**
     * The noPromoCodeApplied flag is not derived from promoCodeId, so callers must set the two
     * together.
     */
    @StabilityInferred(parameters = 0)
    data class PromoCodeViewData(
        val promoCodeId: String? = null,
        val promoLabel: String? = null,
        val promoCodeAmount: String? = null,
        val noPromoCodeApplied: Boolean = true,
        override var supported: Boolean = true
    ) : DiscountViewData()

    @StabilityInferred(parameters = 0)
    data class GiftCardsViewData(
        val giftCardId: String? = null,
        val gcAmountToShow: String? = null,
        val noGiftCardApplied: Boolean = true,
        override var supported: Boolean = true
    ) : DiscountViewData()

    @StabilityInferred(parameters = 0)
    data class AccountCreditViewData(
        val accountCreditId: String? = null,
        val accountCreditAmount: String? = null,
        val noAccountCreditApplied: Boolean = true,
        override var supported: Boolean = true
    ) : DiscountViewData()

    /**
     * Nested and sealed, so a when over DiscountViewData is exhaustive with its three subtypes.
     * Each subtype declares supported as a constructor var, so it can be changed after
     * construction and it takes part in equals and hashCode.
     */
    @StabilityInferred(parameters = 0)
    sealed class DiscountViewData : CheckoutViewData() {
        abstract val supported: Boolean
    }

    @StabilityInferred(parameters = 0)
    data class ContractViewData(
        val startDate: String? = null,
        val recurringAmount: String? = null,
        val dateDeducted: String? = null,
        val duration: String? = null,
        val renews: String? = null
    ) : CheckoutViewData()

    @StabilityInferred(parameters = 0)
    data class TotalDueViewData(
        val todaysTotal: String? = null,
        val subTotal: String? = null,
        val discountTotal: String? = null,
        val taxTotal: String? = null,
        val accountTotal: String? = null,
        val giftCardTotal: String? = null,
        val purchaseDisclaimer: Int? = null,
        val taxIncluded: Boolean = false
    ) : CheckoutViewData()

    @StabilityInferred(parameters = 0)
    data class PaymentMethodViewData(
        val paymentMethodId: String? = null,
        @DrawableRes val paymentMethodIconResource: Int? = null,
        val paymentIdentifyingLabel: String? = null,
        val noPaymentMethodAvailable: Boolean = false,
        val showPaymentMethod: Boolean = true
    ) : CheckoutViewData()

    /**
     * The text defaults to R.string.buy, and being nullable it can be cleared.
     */
    @StabilityInferred(parameters = 0)
    data class CtaViewData(
        val ctaTextResource: Int? = R.string.buy,
        val ctaEnabled: Boolean = true
    ) : CheckoutViewData()
}
