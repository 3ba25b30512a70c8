/*
 * Shows the promo code entry as a `CreditRow`, using a localized "add" prompt as its name when the
 * model has no promo label.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R
import app.checkout.state.CheckoutViewData

@Composable
fun CheckoutScope.PromoCodeLayout(
    model: CheckoutViewData.PromoCodeViewData,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit = {},
    onRemoveClick: () -> Unit = {},
) {
    // This string is always looked up, but it is used only when `promoLabel` is null.
    val addPromoCode = stringResource(R.string.pos_add_promo_code)
    // The model stores the negative flag, so it is inverted here.
    val isApplied = !model.noPromoCodeApplied
    CreditRow(
        modifier = modifier,
        name = model.promoLabel ?: addPromoCode,
        isApplied = isApplied,
        amount = model.promoCodeAmount,
        onAddClick = onAddClick,
        onRemoveClick = onRemoveClick,
    )
}
