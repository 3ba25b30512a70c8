package com.weldaza.fma.core.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

sealed class Avatar {
    class ImageAvatar(val imageUrl: String, val imageSize: Dp = 48.dp) : Avatar()
    class InitialsAvatar(
        val initials: String,
        val imageUrl: String,
        val imageSize: Dp = 48.dp,
        val backgroundColor: Color = ThemeColors.getPrimary(),
        val contentColor: Color = ThemeColors.getOnPrimary()
    ) : Avatar()
}
