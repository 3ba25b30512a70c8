/*
 * Draws a full-width loading row on the theme background: a themed circular progress indicator, a
 * 32 dp gap, then the localized loading message, all vertically centred.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors

/**
 * Loading row showing a progress indicator and the loading text.
 */
@Composable
internal fun loadingContent() {
    // The padding comes after the background in the chain, so the background colour also fills the
    // padded area around the content.
    Row(
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 32.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(color = ThemeColors.progressColor())

        // Inside the Row, the 32 dp spacer separates the indicator from the text horizontally.
        Spacer(Modifier.size(32.dp))
        Text(
            stringResource(R.string.progress_dialog_loading_message),
            style = MaterialTheme.typography.body1
        )
    }
}
