/*
 * Draws the checkout call-to-action block, which is optional centred fine print above a full-width
 * button. The button's label and enabled state come from the given CtaState. Being an extension on
 * CheckoutContent, it can only be called within that receiver scope.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.weldaza.fma.core.compose.BrandButton
import com.weldaza.fma.views.checkout.CheckoutScreen.Style

@Composable
fun CheckoutContent.CtaLayout(
    cta: CtaState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = Style.pagePadding(modifier),
        verticalArrangement = Style.verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fine print appears only when finePrint is non-null. It holds a string resource id that
        // is resolved at composition.
        cta.finePrint?.let {
            Text(
                textAlign = TextAlign.Center,
                fontSize = 12.sp,
                text = stringResource(id = it)
            )
        }
        BrandButton(
            modifier = Modifier
                .testTag("cta")
                .fillMaxWidth(),
            onClick = onClick,
            enabled = cta.ctaEnabled
        ) {
            // The label is looked up by resource id and uppercased in code, so the resource text
            // itself need not be uppercase.
            Text(
                text = stringResource(id = cta.buttonLabel).uppercase(),
                color = MaterialTheme.colors.background
            )
        }
    }
}
