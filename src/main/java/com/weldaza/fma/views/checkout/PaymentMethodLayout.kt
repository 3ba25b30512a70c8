/*
 * Shows the checkout row for choosing a payment method. When `showPaymentMethod` is false it draws
 * nothing. Otherwise it shows either a prompt to add a payment method, or the method's optional
 * icon and label with a change button pushed to the far end. The row and the change button both
 * call the same `onClick`.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.weldaza.bsma.R
import app.checkout.state.CheckoutViewData

/**
 * Draws the localized change text in upper case and makes it clickable through its own modifier,
 * separate from the row's.
 */
@Composable
private fun CheckoutScope.ChangeButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.change_button).uppercase(),
        modifier = modifier.clickable { onClick() },
        color = MaterialTheme.colors.onSurface,
        fontSize = 14.sp
    )
}

@Composable
fun CheckoutScope.PaymentMethodLayout(
    model: CheckoutViewData.PaymentMethodViewData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // When this is false nothing is drawn, so `onClick` cannot be triggered from here.
    if (model.showPaymentMethod) {
        with(CheckoutScreen.Style) {
            Row(
                modifier = modifier.clickable { onClick() }.pagePadding(),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In the empty case only the prompt appears and there is no change button; tapping
                // the row still calls `onClick`.
                if (model.noPaymentMethodAvailable) {
                    Text(
                        text = stringResource(R.string.add_payment_method),
                        color = colorResource(R.color.successAction),
                        fontSize = 16.sp
                    )
                } else {
                    // The icon and label are each optional, and a null value skips that element
                    // entirely.
                    model.paymentMethodIconResource?.let { iconRes ->
                        Image(
                            painter = painterResource(iconRes),
                            contentDescription = stringResource(R.string.profile_wallet_credit_card_label_generic)
                        )
                    }
                    model.paymentIdentifyingLabel?.let { label ->
                        Text(text = label)
                    }
                    // A weight of 1f takes all leftover width, which pushes `ChangeButton` to the
                    // row's trailing edge.
                    Spacer(modifier = Modifier.weight(1f))
                    ChangeButton { onClick() }
                }
            }
        }
    }
}
