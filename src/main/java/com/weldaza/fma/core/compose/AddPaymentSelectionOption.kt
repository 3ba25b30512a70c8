/*
 * Builds the Compose list of payment method choices and connects it to Java callers that hold a
 * ComposeView. createPaymentOptionSelectionFromJava puts the card entry first, appends the
 * alternative methods from the config data and installs AddPaymentSelectionOptions into the view.
 * That composable lays out one PaymentSelectionOptionRow per entry, in list order, each followed
 * by a divider. A tap on a row reports that entry's paymentType string through
 * onPaymentMethodSelected.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.core.compose.utils.ComposeViewManager
import com.weldaza.fma.model.payment.AlternatePaymentsConfigData

/**
 * The default list applies only when a caller omits addPaymentMethodTypes, since the Java bridge
 * below always supplies its own list. An empty list renders an empty column.
 */
@Composable
fun AddPaymentSelectionOptions(
    modifier: Modifier = Modifier,
    addPaymentMethodTypes: List<AddPaymentMethodType> = listOf(
        AddPaymentMethodType.CC,
        AddPaymentMethodType.IDEAL,
        AddPaymentMethodType.KLARNA,
        AddPaymentMethodType.BANCONTACT,
        AddPaymentMethodType.GOOGLEPAY,
        AddPaymentMethodType.ALIPAY,
        AddPaymentMethodType.TWINT,
      AddPaymentMethodType.FPX
    ),
    onPaymentMethodSelected: (String) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click handler is attached here rather than inside the row, so the row never sees the
        // callback. A tap on the CC row, for example, sends "CreditCard".
        addPaymentMethodTypes.forEachIndexed { index, type ->
            PaymentSelectionOptionRow(
                modifier = Modifier.clickable { onPaymentMethodSelected(type.paymentType) },
                type = type
            )
            if (index < addPaymentMethodTypes.size) {
                ListItemDivider(startPadding = 0.dp, dividerColor = ThemeColors.dividerColor)
            }
        }
    }
}

@Composable
private fun PaymentSelectionOptionRow(modifier: Modifier = Modifier, type: AddPaymentMethodType) {
    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(type.imageResource),
            modifier = if (type == AddPaymentMethodType.GOOGLEPAY) {
                Modifier.padding(start = 0.dp, top = 2.dp, end = 4.dp, bottom = 0.dp)
            } else {
                Modifier.padding(start = 0.dp, top = 2.dp, end = 10.dp, bottom = 0.dp)
            },
            alignment = Alignment.Center,
            contentDescription = null
        )
        Text(
            text = stringResource(type.descriptionResource),
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2.copy(
                color = ThemeColors.subtitleColor,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 2.sp
            )
        )

        // The weighted spacer takes all leftover width, which pushes the action label to the row's
        // end edge.
        Spacer(Modifier.weight(1f))

        Text(
            text = stringResource(type.ctaLabelResource),
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption.copy(
                color = ThemeColors.captionColor,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 2.sp
            )
        )
    }
}

fun createPaymentOptionSelectionFromJava(
    composeView: ComposeView,
    onPaymentMethodSelected: (String) -> Unit,
    alternatePaymentsConfigData: AlternatePaymentsConfigData
) {
    // Card is seeded first, so it leads the list whatever the config returns. The alternatives
    // follow in the order fetchAllAlternativePaymentOptions gives them.
    val mutableListAddPaymentMethodType: MutableList<AddPaymentMethodType> = mutableListOf(AddPaymentMethodType.CC)
    mutableListAddPaymentMethodType.addAll(alternatePaymentsConfigData.fetchAllAlternativePaymentOptions())
    // The list is built once per call, outside the composable, so the content lambda captures that
    // fixed list and does not rebuild it on recomposition.
    ComposeViewManager.setComposableContentForKotlin(composeView) {
        AddPaymentSelectionOptions(
            addPaymentMethodTypes = mutableListAddPaymentMethodType,
            onPaymentMethodSelected = onPaymentMethodSelected
        )
    }
}
