/*
 * A back arrow icon that mirrors in right-to-left layouts, with the localized back string as its
 * content description.
 */
package com.weldaza.fma.core.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R

@Composable
fun BackNavigationIcon() {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
}
