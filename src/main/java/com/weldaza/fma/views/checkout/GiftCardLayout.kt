/*
 * Shows the gift-card credit as a CreditRow by turning the view data into a label, an applied flag
 * and an amount. The add and remove callbacks pass straight through and default to no-ops.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.state.CheckoutViewData
import com.weldaza.bsma.R

@Composable
fun CheckoutContent.GiftCardLayout(
    model: CheckoutViewData.GiftCardsViewData,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit = {},
    onRemoveClick: () -> Unit = {}
) {
    val label = stringResource(id = R.string.gift_card_label)
    // CreditRow takes a positive applied flag, so the view data's noGiftCardApplied is inverted
    // here.
    val giftCardApplied = !model.noGiftCardApplied
    val amount = model.gcAmountToShow
    CreditRow(
        name = label,
        isApplied = giftCardApplied,
        amount = amount,
        modifier = modifier,
        onAddClick = onAddClick,
        onRemoveClick = onRemoveClick,
    )
}
