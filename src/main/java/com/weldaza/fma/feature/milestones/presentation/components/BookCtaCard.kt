/*
 * Draws a fixed-size call-to-action card whose two texts come from string resource ids in a
 * BookCtaStrings model. The public composable supplies the elevated card surface and a rotated
 * decorative image, then layers the text column over it in a Box. The private layout places a
 * description above a filled label, and the same onClick reaches both the card and the column.
 */
package com.weldaza.fma.feature.milestones.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaza.bsma.R

@Composable
fun BookCtaCard(
    model: BookCtaStrings,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The card is Material 3 but takes its container color from the Material 2 theme's surface
    // color; the caller's modifier applies only here.
    ElevatedCard(
        onClick = onClick,
        modifier = modifier,
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colors.surface
        )
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // It is drawn first in the Box, so it sits underneath the text, and a null content
            // description marks it as decorative.
            Image(
                painter = painterResource(id = R.drawable.hexagons_image),
                contentDescription = null,
                modifier = Modifier
                    .rotate(90f)
                    .padding(4.dp)
            )

            // This gets a fresh Modifier, so size or padding set by the caller never reaches the
            // column.
            BookCtaCardLayout(model = model, modifier = Modifier, onClick = onClick)
        }
    }
}

@Composable
private fun BookCtaCardLayout(
    model: BookCtaStrings,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Because clickable precedes padding, the tap area covers the full 170 by 260 dp including the
    // 24 dp inset, and Arrangement.Bottom pushes both texts to the lower edge.
    Column(
        modifier = modifier
            .width(170.dp)
            .height(260.dp)
            .clickable(onClick = onClick)
            .padding(24.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = model.descriptionRes),
            color = MaterialTheme.colors.onSurface,
            fontSize = 17.sp,
            fontWeight = FontWeight(510)
        )

        Spacer(modifier = Modifier.size(12.dp))

        // Because background comes before padding, the rounded primary fill also covers the 6 dp
        // padding, and fillMaxWidth makes it 170 minus 2 times 24, which is 122 dp wide.
        Text(
            text = stringResource(id = model.labelRes),
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.primary,
                    shape = RoundedCornerShape(6.dp)
                )
                .fillMaxWidth()
                .padding(6.dp),
            color = MaterialTheme.colors.onPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight(510),
            textAlign = TextAlign.Center
        )
    }
}
