package com.weldaza.fma.feature.more.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/** The label of a brand button, in the button style on the brand colour. */
@Composable
fun BrandButtonText(text: String) {
    // The onPrimary colour is chosen for text drawn on the theme's primary colour.
    Text(text = text, style = MaterialTheme.typography.button.copy(color = MaterialTheme.colors.onPrimary))
}
