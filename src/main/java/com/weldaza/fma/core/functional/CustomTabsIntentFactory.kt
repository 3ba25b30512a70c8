/*
 * Builds Custom Tabs intents styled by branded() from one themed context wrapped at construction,
 * letting each caller add its own builder settings before building.
 */
package com.weldaza.fma.core.functional

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.browser.customtabs.CustomTabsIntent
import com.weldaza.bsma.R
import customtabs.branded

class CustomTabsIntentFactory(
    appContext: Context,
    @StyleRes themeResId: Int = R.style.FitnessBmaTheme
) {
    // Create a themed context once
    private val context = ContextThemeWrapper(appContext, themeResId)

    operator fun invoke(
        builder: CustomTabsIntent.Builder.() -> Unit = {}
    ): CustomTabsIntent {
        // A fresh builder per call keeps one caller's tweaks out of later intents.
        val customTabsIntentBuilder = CustomTabsIntent.Builder().branded(context)

        // Apply any additional configuration the caller wants
        customTabsIntentBuilder.builder()

        return customTabsIntentBuilder.build()
    }
}
