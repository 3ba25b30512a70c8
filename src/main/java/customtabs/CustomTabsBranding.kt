package customtabs

import android.content.Context
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import appui.getThemeColor

/** Colours the Custom Tab's toolbar with the primary colour of [context]'s theme. */
fun CustomTabsIntent.Builder.branded(context: Context): CustomTabsIntent.Builder =
    setDefaultColorSchemeParams(
        CustomTabColorSchemeParams.Builder()
            .setToolbarColor(context.getThemeColor(androidx.appcompat.R.attr.colorPrimary))
            .build()
    )
