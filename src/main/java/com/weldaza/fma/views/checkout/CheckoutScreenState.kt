/*
 * Holds all the view data the checkout screen renders as one immutable value. Each section
 * defaults to an empty view-data object, and loading defaults to true. The companion supplies
 * canned states: one fully populated sample, and two variants built from it with copy that clear
 * the payment and discount sections.
 */
package com.weldaza.fma.views.checkout

import app.checkout.state.CheckoutViewData
import com.weldaza.bsma.R

/**
 * A state built with no arguments reports loading until a caller builds or copies one with loading
 * set to false.
 */
data class CheckoutScreenState(
    val header: CheckoutViewData.HeaderViewData = CheckoutViewData.HeaderViewData("", "", "", ""),
    val paymentMethod: CheckoutViewData.PaymentMethodViewData = CheckoutViewData.PaymentMethodViewData(),
    val accountCredit: CheckoutViewData.AccountCreditViewData = CheckoutViewData.AccountCreditViewData(),
    val giftCard: CheckoutViewData.GiftCardsViewData = CheckoutViewData.GiftCardsViewData(),
    val promoCode: CheckoutViewData.PromoCodeViewData = CheckoutViewData.PromoCodeViewData(),
    val orderTotal: CheckoutViewData.TotalDueViewData = CheckoutViewData.TotalDueViewData(),
    val cta: CheckoutViewData.CtaViewData = CheckoutViewData.CtaViewData(),
    val contract: CheckoutViewData.ContractViewData = CheckoutViewData.ContractViewData(),
    val service: CheckoutViewData.ServiceViewData = CheckoutViewData.ServiceViewData(""),
    val profileInfo: CheckoutViewData.ProfileInformationViewData = CheckoutViewData.ProfileInformationViewData(),
    val loading: Boolean = true
) {
    companion object {
        /**
         * Every section is filled with sample text and loading is false. The other two states copy
         * this one, so edits here reach them in every field they do not override.
         */
        val SampleState = CheckoutScreenState(
            header = CheckoutViewData.HeaderViewData(
                itemName = "Baseball Academy - TB Demo",
                locationName = "Can Cancel",
                staffName = "Sam Example",
                dateTime = "6:00 AM - 6:10 AM PDT | Mon Sep 30"
            ),
            service = CheckoutViewData.ServiceViewData("Early Bird Test", 2),
            paymentMethod = CheckoutViewData.PaymentMethodViewData(
                "Visa",
                R.drawable.cc_visa_sm,
                "1111"
            ),
            promoCode = CheckoutViewData.PromoCodeViewData("123", "TestingPromo", "$10.00", false).apply {
                // Supported is set through apply after construction, so it is a mutable property
                // rather than a constructor argument. Without this the section keeps whatever
                // value the class gives it by default.
                supported = true
            },
            giftCard = CheckoutViewData.GiftCardsViewData("123", "$100.00", false).apply {
                supported = true
            },
            accountCredit = CheckoutViewData.AccountCreditViewData("$10 credit", "($10.00)", false).apply {
                supported = true
            },
            orderTotal = CheckoutViewData.TotalDueViewData(
                subTotal = "16.40",
                accountTotal = "$120.00",
                giftCardTotal = "$5.00",
                taxTotal = "$1.40",
                todaysTotal = "$100.00",
                purchaseDisclaimer = R.string.pos_checkout_micro
            ),
            cta = CheckoutViewData.CtaViewData(),
            profileInfo = CheckoutViewData.ProfileInformationViewData(null, userName = "John Doe"),
            loading = false
        )

        /**
         * Header, service, profile and CTA come from the sample, but no payment method is
         * available and promo, gift card and credit are emptied. The gift card and today's totals
         * are left out of the call, so they take the class defaults.
         */
        val LoadedState = SampleState.copy(
            paymentMethod = CheckoutViewData.PaymentMethodViewData(noPaymentMethodAvailable = true),
            promoCode = CheckoutViewData.PromoCodeViewData(),
            giftCard = CheckoutViewData.GiftCardsViewData(),
            accountCredit = CheckoutViewData.AccountCreditViewData(),
            orderTotal = CheckoutViewData.TotalDueViewData(
                subTotal = "16.40",
                accountTotal = "$15.00",
                taxTotal = "$1.40",
                purchaseDisclaimer = R.string.pos_checkout_micro
            )
        )

        /**
         * Unlike LoadedState, both the payment method and the order total are all defaults here.
         * The header, service and profile still carry sample values, and loading stays false.
         */
        val EmptyState = SampleState.copy(
            paymentMethod = CheckoutViewData.PaymentMethodViewData(),
            giftCard = CheckoutViewData.GiftCardsViewData(),
            accountCredit = CheckoutViewData.AccountCreditViewData(),
            promoCode = CheckoutViewData.PromoCodeViewData(),
            orderTotal = CheckoutViewData.TotalDueViewData()
        )

        private val DefaultCta = CtaState(
            finePrint = R.string.pos_checkout_micro,
            buttonLabel = R.string.buy,
            ctaEnabled = true
        )
    }
}
