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
import android.util.TypedValue
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.weldaza.bsma.R

/** Gives the custom tab the studio's brand colour: the theme's primary colour, else the brand colour resource. */
fun CustomTabsIntent.Builder.branded(context: Context): CustomTabsIntent.Builder {
    val typedValue = TypedValue()
    val toolbarColor = if (context.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedValue, true)) {
        typedValue.data
    } else {
        ContextCompat.getColor(context, R.color.primary_brand)
    }
    return setDefaultColorSchemeParams(
        CustomTabColorSchemeParams.Builder()
            .setToolbarColor(toolbarColor)
            .build()
    )
        .setShowTitle(true)
}
