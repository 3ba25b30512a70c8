/*
 * Keeps the sign-in button's content as one lambda in an object, so every use shares the same
 * instance; it draws the brand button text with the localized sign-in title.
 */
package com.weldaza.fma.feature.video

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R
import com.weldaza.fma.feature.more.compose.BrandButtonText

/** The video tab's composable constants: the sign-in button's label. */
internal object `ComposableSingletons$VideoCategoriesFragmentKt` {
    val loginButtonContent: @Composable RowScope.() -> Unit = { BrandButtonText(stringResource(R.string.sign_in_button_title)) }
}
