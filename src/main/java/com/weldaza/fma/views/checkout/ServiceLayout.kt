/*
 * Draws the checkout's service row: the description fills the free width, followed by the quantity
 * when one exists.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.sp
import app.checkout.state.CheckoutViewData

@Composable
fun CheckoutContent.ServiceLayout(
    model: CheckoutViewData.ServiceViewData,
    modifier: Modifier = Modifier
) {
    // The with block brings the style scope into reach, which is where pagePadding comes from.
    with(CheckoutScreen.Style) {
        Row(
            modifier = modifier.pagePadding(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1f gives the description the width left after the quantity, so a long
            // description wraps rather than pushing the quantity off.
            Text(
                text = model.serviceDescription,
                modifier = Modifier
                    .testTag("service")
                    .weight(1f),
                fontSize = 16.sp
            )

            // A null quantity adds no second text, while 2 shows "2". The test tags let UI tests
            // find each text.
            model.serviceQuantity?.toString()?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .testTag("quantity")

                    ,fontSize = 16.sp
                )
            }
        }
    }
}
