/*
 * Draws a tappable row with an add icon and a label for one discount type: promo code, gift card
 * or account credit. The label comes from the concrete view-data subtype, and the same text also
 * serves as the icon's accessibility description.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.checkout.state.CheckoutViewData
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun CheckoutContent.AddPaymentActionRow(
    model: CheckoutViewData.DiscountViewData,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit = {}
) {
    // Any other DiscountViewData subtype gets an empty label, which leaves both the visible text
    // and the icon description blank.
    val label = when (model) {
        is CheckoutViewData.PromoCodeViewData -> stringResource(R.string.pos_add_promo_code)
        is CheckoutViewData.GiftCardsViewData -> stringResource(R.string.gift_card_label)
        is CheckoutViewData.AccountCreditViewData -> stringResource(R.string.account_credit_label)
        else -> ""
    }
    // clickable is chained before whatever pagePadding adds, so a tap anywhere in the row, not
    // just on the icon or text, calls onAddClick.
    Row(
        modifier = CheckoutScreen.Style.pagePadding(modifier.clickable { onAddClick() }),
        horizontalArrangement = CheckoutScreen.Style.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Outlined.AddCircleOutline,
            contentDescription = label,
            tint = ThemeColors.actionIconColor()
        )
        Text(text = label, fontSize = 16.sp)
    }
}
