/*
 * Renders the account-credit checkout row by handing its view data, a fixed label and the caller's
 * callbacks to the shared CreditRow.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.state.CheckoutViewData
import com.weldaza.bsma.R

@Composable
fun CheckoutContent.AccountCreditLayout(
    model: CheckoutViewData.AccountCreditViewData,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit = {},
    onRemoveClick: () -> Unit = {}
) {
    // isApplied negates noAccountCreditApplied, so a model with that flag false shows the credit
    // as applied.
    CreditRow(
        name = stringResource(R.string.account_credit_label),
        isApplied = !model.noAccountCreditApplied,
        amount = model.accountCreditAmount,
        modifier = modifier,
        onAddClick = onAddClick,
        onRemoveClick = onRemoveClick
    )
}
