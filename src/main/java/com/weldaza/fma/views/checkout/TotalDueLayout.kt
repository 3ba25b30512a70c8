/*
 * Lays out the checkout total-due block from a TotalDueViewData: optional itemized subtotal rows,
 * a divider, then the grand total. TotalDueLayout uses hasAnyAmount to decide whether the itemized
 * section appears at all. ItemizedSubtotals and GrandTotal then pick their rows by null checks and
 * the taxIncluded flag, so tax is listed either among the subtotals (added on top) or under the
 * grand total (included), never both for one model. Every amount arrives as a preformatted string,
 * and no arithmetic is done here.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.ListItemDivider

import app.checkout.state.CheckoutViewData

/**
 * Runs as an extension on CheckoutContent, and the caller's modifier is passed through
 * CheckoutScreen.Style.pagePadding before the column uses it.
 */
@Composable
fun CheckoutContent.TotalDueLayout(
    model: CheckoutViewData.TotalDueViewData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = CheckoutScreen.Style.pagePadding(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When every optional amount is null, or only an included tax exists, the itemized rows
        // and divider are skipped. For example, taxIncluded = true, taxTotal = "1.00" and the rest
        // null gives false, so only the grand total and its tax line show.
        if (hasAnyAmount(model)) {
            ItemizedSubtotals(model)
            // The divider is drawn only together with the itemized rows, so a lone grand total has
            // no separator above it.
            ListItemDivider(Modifier.padding(vertical = 8.dp))
        }
        GrandTotal(model)
    }
}

/**
 * Returns true when at least one of the discount, account or gift card amounts exists,
 * or the tax amount exists while it is not included in the total.
 * The itemized subtotals are only shown when this is true.
 */
private fun hasAnyAmount(model: CheckoutViewData.TotalDueViewData): Boolean {
    val candidates = mutableListOf(model.discountTotal, model.accountTotal, model.giftCardTotal)
    // Included tax is left out of the candidates because GrandTotal shows it, so it alone never
    // opens the itemized section.
    if (!model.taxIncluded) {
        candidates.add(model.taxTotal)
    }
    return candidates.count { it != null } > 0
}

@Composable
private fun ItemizedSubtotals(
    model: CheckoutViewData.TotalDueViewData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = CheckoutScreen.Style.verticalArrangement,
        horizontalAlignment = Alignment.Start
    ) {
        // The comparison is on the strings, so "10.00" and "10.0" count as different and the row
        // stays. A null subTotal shows nothing, and a non-null subTotal with a null todaysTotal is
        // shown.
        model.subTotal.takeUnless { subtotalMatchesTotal(model) }?.let {
            TotalRow(
                label = stringResource(R.string.shoppingcart_subtotal),
                amount = it,
                modifier = Modifier.testTag("subtotal")
            )
        }
        model.discountTotal?.let {
            CreditRow(
                label = stringResource(R.string.discount),
                amount = it,
                modifier = Modifier.testTag("discount_total")
            )
        }
        // This shows tax here only when it is added on top, which is the opposite of the
        // taxIncluded check in GrandTotal.
        if (model.taxTotal != null && hasAnyAmount(model) && !model.taxIncluded) {
            TaxRow(
                label = stringResource(R.string.shoppingcart_taxes),
                amount = model.taxTotal,
                modifier = Modifier.testTag("tax_total")
            )
        }
        model.accountTotal?.let {
            CreditRow(
                label = stringResource(R.string.account_credit_label),
                amount = it,
                modifier = Modifier.testTag("account_total")
            )
        }
        model.giftCardTotal?.let {
            CreditRow(
                label = stringResource(R.string.gift_card_label),
                amount = it,
                modifier = Modifier.testTag("gift_card_total")
            )
        }
    }
}

@Composable
private fun GrandTotal(
    model: CheckoutViewData.TotalDueViewData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // A null todaysTotal drops the total row, leaving at most the included-tax line in this
        // column.
        model.todaysTotal?.let {
            TotalRow(
                label = stringResource(R.string.todays_total_label),
                amount = it,
                modifier = Modifier.testTag("grand_total")
            )
        }
        // Included tax appears as a smaller line under the total, using TaxRow's 12sp text.
        if (model.taxTotal != null && model.taxIncluded) {
            TaxRow(
                label = stringResource(R.string.includes_tax),
                amount = model.taxTotal,
                modifier = Modifier.testTag("tax_total")
            )
        }
    }
}

/**
 * This is the 16sp plain row. A null amount leaves the label alone on the left.
 */
@Composable
private fun TotalRow(label: String, amount: String?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = CheckoutScreen.Style.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, fontSize = 16.sp)
        // The weighted spacer takes all free width, which pushes the amount to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        amount?.let { Text(text = it, fontSize = 16.sp) }
    }
}

/**
 * Returns true when the subtotal and grand total are the same string.
 * Used to suppress the redundant subtotal row.
 */
private fun subtotalMatchesTotal(model: CheckoutViewData.TotalDueViewData): Boolean {
    return model.subTotal == model.todaysTotal
}

/**
 * This is the same layout as TotalRow but at 12sp, for the secondary tax lines.
 */
@Composable
private fun TaxRow(label: String, amount: String?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = CheckoutScreen.Style.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, fontSize = 12.sp)
        Spacer(modifier = Modifier.weight(1f))
        amount?.let { Text(text = it, fontSize = 12.sp) }
    }
}

/**
 * The label is italic, and the amount is not shown raw but passed as the argument of the
 * applied_amount_format string.
 */
@Composable
private fun CreditRow(label: String, amount: String?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = CheckoutScreen.Style.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, fontSize = 16.sp, fontStyle = FontStyle.Italic)
        Spacer(modifier = Modifier.weight(1f))
        amount?.let {
            Text(
                text = stringResource(R.string.applied_amount_format, it),
                fontSize = 16.sp
            )
        }
    }
}
