package com.weldaza.fma.views.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material.icons.outlined.RemoveCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors

/**
 * A container that conditionally displays its content based on visibility and optionally draws
 * top and/or bottom borders. When [isVisible] is false, [content] is not composed (nothing is drawn).
 * When visible, arranges [content] inside a box and applies Checkout-style borders (top/bottom)
 * using [CheckoutScreen.Style.topBorder] and [CheckoutScreen.Style.bottomBorder]
 * when [showTopBorder] or [showBottomBorder] are true.
 *
 * @param modifier Not applied to the section container; the section always starts from a plain [Modifier].
 * @param isVisible Whether to compose and show [content]. Default is true.
 * @param showTopBorder Whether to draw the top border (uses CheckoutScreen style). Default is true.
 * @param showBottomBorder Whether to draw the bottom border (uses CheckoutScreen style). Default is true.
 * @param content Composable scope ([CheckoutContent]) to render inside the section when visible.
 */
@Composable
fun CheckoutSection(
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    showTopBorder: Boolean = true,
    showBottomBorder: Boolean = true,
    content: @Composable CheckoutContent.() -> Unit,
) {
    if (isVisible) {
        // This local shadows the modifier parameter. The chain starts with the background, and
        // each border helper gets the chain built so far and returns it extended, so the top
        // border is added before the bottom one.
        var modifier = Modifier
            .background(color = MaterialTheme.colors.background)
        if (showTopBorder) {
            modifier =
                CheckoutScreen.Style.topBorder(
                    modifier = modifier,
                    borderWidth = CheckoutScreen.Style.borderWidth,
                    borderColor = CheckoutScreen.Style.borderColor,
                )
        }
        if (showBottomBorder) {
            modifier =
                CheckoutScreen.Style.bottomBorder(
                    modifier = modifier,
                    borderWidth = CheckoutScreen.Style.borderWidth,
                    borderColor = CheckoutScreen.Style.borderColor,
                )
        }

        // Content runs with CheckoutScreen as its CheckoutContent receiver, so CheckoutContent
        // extensions such as CreditRow can be called inside the section.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            CheckoutScreen.content()
        }
    }
}

/**
 * A row that displays a credit with an add/remove control and optional amount.
 *
 * Shows the credit [name], and below it either a localized applied label (when applied) or
 * a localized balance label built from [amount] (when not applied).
 * The leading icon toggles: when [isApplied] is false, tapping the icon (or row) invokes [onAddClick];
 * when true, [onRemoveClick] is invoked. When applied and [amount] is set, the amount is shown
 * with a localized format and tapping it invokes [onAddClick]. A [Spacer] fills remaining space so
 * the amount stays on the right.
 *
 * @param name Display name of the credit.
 * @param isApplied Whether this credit is currently applied; drives icon (remove vs add)
 *                 and which callback runs on tap.
 * @param amount Optional amount string; shown as applied amount when [isApplied] is true, or
 *              as balance when not applied. Null shows no amount.
 * @param modifier Modifier for the row container.
 * @param onAddClick Callback invoked when the user taps the add (plus) icon or the row while not applied, or the amount area. Default is no-op.
 * @param onRemoveClick Callback invoked when the user taps the remove (minus) icon or the row while applied. Default is no-op.
 */
@Composable
fun CheckoutContent.CreditRow(
    name: String,
    isApplied: Boolean,
    amount: String?,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit = {},
    onRemoveClick: () -> Unit = {},
) {
    val actionIcon =
        if (isApplied) Icons.Outlined.RemoveCircleOutline else Icons.Outlined.AddCircleOutline
    val iconColor =
        if (isApplied) colorResource(R.color.successAction) else ThemeColors.disabled()
    // When applied, the label ignores amount. When not applied and amount is null, subtext is null
    // and the second line is not drawn.
    val subtext =
        if (isApplied) stringResource(R.string.applied) else amount?.let { stringResource(R.string.balance, it) }

    // Both the row and the icon pick the callback from isApplied, so tapping either place does the
    // same action. A tap on the icon is handled by the icon's own clickable and is not passed on
    // to the row.
    Row(
        modifier =
        CheckoutScreen.Style
            .pagePadding(
                modifier = modifier.clickable { if (isApplied) onRemoveClick() else onAddClick() },
            ),
        horizontalArrangement = CheckoutScreen.Style.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The credit name doubles as the icon's accessibility label, because the icon has no text
        // of its own.
        Icon(
            imageVector = actionIcon,
            contentDescription = name,
            modifier = Modifier.clickable { if (isApplied) onRemoveClick() else onAddClick() },
            tint = iconColor,
        )
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = name, fontSize = 16.sp)
            if (subtext != null) {
                Text(text = subtext, fontSize = 12.sp)
            }
        }
        // The weighted spacer takes all leftover width and pushes the amount text to the row's
        // end.
        Spacer(modifier = Modifier.weight(1f))
        // When not applied, amount only appears inside the balance subtext. This trailing amount
        // shows only when the credit is applied and amount is non-null.
        if (amount != null && isApplied) {
            Text(
                text = stringResource(R.string.applied_amount_format, amount),
                modifier = modifier.clickable { onAddClick() },
                fontSize = 16.sp,
                color = MaterialTheme.colors.onSurface,
            )
        }
    }
}
