/*
 * Draws a tappable row with a light 20sp title on the left and a 30dp right-arrow icon pushed to
 * the right. Tapping anywhere inside the row's padding invokes the navigation callback passed in
 * by the caller.
 */
package com.weldaza.fma.feature.profile.presentation.metrics.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaza.bsma.R

@Composable
fun YourActivity(navigateToMetricsClassesActivity: () -> Unit) {
    // Modifiers apply from outer to inner. The padding comes before clickable, so the 10dp start,
    // top and end margins are not tappable, and neither is the ripple drawn there.
    Row(
        modifier = Modifier
            .testTag("your_activity_tile")
            .padding(start = 10.dp, top = 10.dp, end = 10.dp)
            .fillMaxWidth()
            .clickable(onClick = navigateToMetricsClassesActivity),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(id = R.string.your_activity),
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Light,
            ),
        )
        // With a null contentDescription, accessibility services treat the icon as decorative and
        // rely on the title text for meaning.
        Icon(
            modifier = Modifier
                .testTag("your_activity_right_arrow_icon")
                .height(30.dp)
                .width(30.dp),
            imageVector = Icons.Filled.KeyboardArrowRight,
            contentDescription = null,
        )
    }
}
