/*
 * Renders an EmptyErrorViewState as a centred column: the icon, the header, then the sub-header
 * and the action button only when the state has them. Items are spaced 8dp apart inside 24dp
 * padding. The group is centred vertically within whatever height the caller's modifier gives.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

/** An icon, a header, an optional sub-header and an optional action, centred. */
@Composable
fun EmptyErrorView(state: EmptyErrorViewState, modifier: Modifier = Modifier) {
    // spacedBy with CenterVertically both spaces the children and centres them as a block when the
    // column is taller than its content.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative, with a null description. The header text carries the meaning.
        Image(
            painter = painterResource(state.icon.drawableResId),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        Text(
            text = state.header,
            style = MaterialTheme.typography.h6.copy(color = ThemeColors.primaryText),
            textAlign = TextAlign.Center
        )
        // A null sub-header leaves out the Text entirely, so no empty 8dp gap is left for it.
        state.subHeader?.let { subHeader ->
            Text(
                text = subHeader,
                style = MaterialTheme.typography.body2.copy(color = ThemeColors.secondaryText),
                textAlign = TextAlign.Center
            )
        }
        // The action is copied to a local, so the null check below smart-casts it to a non-null
        // onClick.
        val action = state.action
        // The button shows only when both the label and the action are set. If either is null, no
        // button is shown.
        if (state.actionLabel != null && action != null) {
            TextButton(onClick = action) {
                Text(text = state.actionLabel)
            }
        }
    }
}
