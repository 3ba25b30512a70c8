/*
 * Maps wallet payment state into view items. A purchase becomes a row with a localized short date
 * and a currency price, and the action and empty states become empty-action items whose strings
 * come from the Context.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.bsma.R
import com.weldaza.fma.feature.profile.formatCurrency
import com.weldaza.fma.feature.profile.presentation.PaymentState
import com.weldaza.fma.feature.profile.presentation.ProfileAction
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem
import com.weldaza.fma.feature.profile.presentation.PurchaseViewItem
import com.mindbodyonline.connect.utils.time.FastDateFormat

@Suppress("UnusedPrivateMember")
internal fun PaymentState.Purchase.toWalletDateItem(): PurchaseViewItem {
    // The date uses the default locale's short date style, and the price goes through the shared
    // formatCurrency.
    return PurchaseViewItem(
        name = name,
        purchaseDate = FastDateFormat.getDateInstance(FastDateFormat.SHORT)
            .format(date),
        price = formatCurrency(price),
    )
}

internal fun PaymentState.ActionButton.toWalletActionState(context: Context): ProfileEmptyActionViewItem {
    // Only the button label is filled in, from the actionText string resource. The title and
    // message stay empty.
    return ProfileEmptyActionViewItem(
        title = "",
        message = "",
        actionState = ProfileAction.LabeledAction(context.getString(actionText)),
    )
}

internal fun PaymentState.Empty.toEmptyWalletState(context: Context): ProfileEmptyActionViewItem {
    // All three texts come from fixed wallet string resources, whatever the Empty state contains.
    return ProfileEmptyActionViewItem(
        title = context.getString(R.string.profile_wallet_empty_cards_title),
        message = context.getString(R.string.profile_wallet_empty_cards_message),
        actionState = ProfileAction.LabeledAction(context.getString(R.string.add_a_card_button_text)),
    )
}
