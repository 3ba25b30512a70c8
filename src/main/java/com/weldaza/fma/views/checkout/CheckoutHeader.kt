/*
 * Shows the checkout header as a top-, start-aligned column of text lines from HeaderViewData:
 * location, item, optional staff name and date-time, with the item name largest.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.checkout.state.CheckoutViewData
import com.weldaza.bsma.R

@Composable
fun CheckoutContent.CheckoutHeader(
    model: CheckoutViewData.HeaderViewData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = CheckoutScreen.Style.pagePadding(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = model.locationName,
            color = colorResource(R.color.successAction),
            fontSize = 14.sp
        )
        Text(text = model.itemName, fontSize = 16.sp)
        // When staffName is null the staff line is left out, so the column has three lines instead
        // of four; otherwise the name fills a formatted string resource.
        model.staffName?.let {
            Text(text = stringResource(R.string.pos_item_header_staff_name, it), fontSize = 12.sp)
        }
        // dateTime is displayed exactly as the model supplies it, with no formatting here.
        Text(text = model.dateTime, fontSize = 12.sp)
    }
}
