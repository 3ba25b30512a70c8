/*
 * Converts wallet payment methods into display models. Credit cards and gift cards become
 * PaymentMethodView, and account balances become AccountBalanceView. Each public mapper accepts
 * only its own PaymentMethod2 subtypes and throws IllegalStateException for any other, so callers
 * must route by type first. Both credit-card kinds share subcardView, which picks the brand icon
 * and label, works out expiry and formats the expiration text from Context resources.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import androidx.annotation.StringRes
import app.model.PaymentMethod2
import appui.getThemeColor
import com.weldaza.bsma.R
import com.weldaza.fma.core.functional.isNegative
import com.weldaza.fma.feature.profile.formatCurrency
import com.weldaza.fma.feature.profile.presentation.AccountBalanceView
import com.weldaza.fma.feature.profile.presentation.PaymentMethodView
import com.mindbodyonline.connect.utils.time.FastDateFormat
import lorrenor.api.util.ExpiryComparator
import java.util.Date
import java.util.Locale

@Suppress("NestedBlockDepth")
internal fun PaymentMethod2.toCardUiModel(context: Context): PaymentMethodView = when (this) {
    is PaymentMethod2.SubscriberCreditCard -> {
        // Subscriber cards show the studio name as secondary info and are marked as
        // location-specific.
        subcardView(
            brand = type,
            expiration = expirationDate,
            lastFour = lastFour,
            label = studioName,
            isLocationSpecific = true,
            context = context,
        )
    }
    is PaymentMethod2.ConnectCreditCard -> {
        // Connect cards have no secondary label and are not location-specific.
        subcardView(
            brand = type,
            expiration = expirationDate,
            lastFour = lastFour,
            label = "",
            isLocationSpecific = false,
            context = context,
        )
    }
    else -> throw IllegalStateException("Incorrect card type")
}

@Suppress("NestedBlockDepth")
internal fun PaymentMethod2.toGiftCardUiModel(context: Context): PaymentMethodView = when (this) {
    is PaymentMethod2.GiftCard2 -> PaymentMethodView(
        cardImageResource = R.drawable.ic_gift_card,
        cardDescription = context.getString(R.string.profile_wallet_gift_card_label),
        cardLastFour = "",
        giftCardBalance = formatCurrency(balance),
        cardSecondaryInfo = "#${giftCardId}",
        cardExpirationInfo = "",
        isExpired = false,
        isSubscriberCC = false,
    )
    else -> throw IllegalStateException("Incorrect card type")
}

internal fun PaymentMethod2.toCardSummaryItem(context: Context) = when (this) {
    is PaymentMethod2.Account -> AccountBalanceView(
        locationName = studioName,
        balance = formatCurrency(balance),
        balanceColor = context.getThemeColor(
            if (balance.isNegative) {
                R.attr.errorTextColor
            } else {
                R.attr.primaryTextColor
            },
        ),
    )
    else -> throw IllegalStateException("Incorrect card type")
}

private fun subcardView(
    brand: String?,
    expiration: Date,
    lastFour: String?,
    label: String,
    isLocationSpecific: Boolean,
    context: Context,
): PaymentMethodView {
    // The month pattern "M" has no leading zero, so a March expiry gives "3", and the year has
    // four digits. Both use Locale.US, so the values passed to ExpiryComparator do not depend on
    // the device locale.
    val month = FastDateFormat.getInstance("M", Locale.US).format(expiration)
    val year = FastDateFormat.getInstance("yyyy", Locale.US).format(expiration)
    val isCardExpired = ExpiryComparator.isExpired(month, year)
    // Brand matching is exact and case-sensitive. A null brand or any other spelling falls back to
    // the generic icon and label.
    val (iconId, labelId) = when (brand) {
        "AmericanExpress" -> Pair(
            R.drawable.ic_credit_card_amex,
            R.string.profile_wallet_credit_card_label_amex,
        )
        "Discover" -> Pair(
            R.drawable.ic_credit_card_discover,
            R.string.profile_wallet_credit_card_label_discover,
        )
        "MasterCard" -> Pair(
            R.drawable.ic_credit_card_mastercard,
            R.string.profile_wallet_credit_card_label_mastercard,
        )
        "Visa" -> Pair(
            R.drawable.ic_credit_card_visa,
            R.string.profile_wallet_credit_card_label_visa,
        )
        else -> Pair(
            R.drawable.ic_credit_card_generic,
            R.string.profile_wallet_credit_card_label_generic,
        )
    }
    @StringRes val formatId = if (isCardExpired) {
        R.string.profile_wallet_credit_card_expiration_date_expired
    } else {
        R.string.profile_wallet_credit_card_expiration_date_future
    }
    // The shown date uses the device locale with pattern MM/yyyy, so a March expiry shows "03/"
    // plus the year. It is inserted into the expired or the future template.
    val expireDate = context.getString(formatId, FastDateFormat.getInstance("MM/yyyy", Locale.getDefault()).format(expiration))
    val card = context.getString(labelId)
    // A null lastFour becomes an empty string, and credit cards always leave the gift card balance
    // empty.
    return PaymentMethodView(
        cardImageResource = iconId,
        cardDescription = card,
        cardLastFour = lastFour.orEmpty(),
        giftCardBalance = "",
        cardSecondaryInfo = label,
        cardExpirationInfo = expireDate,
        isExpired = isCardExpired,
        isSubscriberCC = isLocationSpecific,
    )
}
