package appui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.LocaleList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.preference.PreferenceManager
import com.weldaza.bsma.R
import java.util.Locale
import locale.toLocale
import logging.Logger as L

/**
 * Attempt to load the app default typeface using the current theme attributes.
 * There is no guarantee this will succeed, so if not, we will ignore the exception and instead use the default.
 *
 * @return                  the app default typeface if found
 */
fun Context.getThemeFont(): Typeface? = try {
    // An unresolved font attribute leaves the resource id at 0, which getFont cannot load. Any
    // exception here becomes null, so callers fall back to the default typeface.
    ResourcesCompat.getFont(this, resolveFontResource(android.R.attr.fontFamily))
} catch (e: Exception) {
    null
}

/**
 * Tints a Drawable with the designated [ColorInt] and returns the tinted drawable.
 * @param color the color to tint the Drawable
 * @param drawableRes the Drawable to tint
 * @return the tinted Drawable
 */
fun Context.tintDrawable(@ColorInt color: Int, @DrawableRes drawableRes: Int): Drawable? {
    // A null drawable skips tinting and is returned as null. Otherwise the same loaded instance is
    // tinted and returned.
    return AppCompatResources.getDrawable(this, drawableRes)?.let {
        DrawableCompat.setTint(it, color)
        it
    }
}

/**
 * Creates a context with the app selected language by user
 *
 * @return new context with the selected app locale
 */
fun Context.withAppLanguage(): Context {
    val selectedLanguageKey = getString(R.string.preference_key_language)
    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
    // An unset preference yields an empty key, which is passed to toLocale as is.
    val languageKey = prefs.getString(selectedLanguageKey, "")
    L.log("Language selected: %s", languageKey)
    return createConfigurationContext(Configuration().apply {
        val locale = languageKey.toLocale()
        // This also changes the JVM-wide default locale, so formatting outside this context
        // follows the chosen language too.
        Locale.setDefault(locale)
        // Only N and later have LocaleList. Older releases take a single locale through the
        // deprecated field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Support is still maintained for versions below N
            setLocales(LocaleList(locale))
        } else {
            @Suppress("DEPRECATION")
            this.locale = locale
        }
    })
}

/**
 * Retrieves a color that is defined in the styles file via the passed attribute.
 *
 * @param colorAttribute    the style attribute that holds the color we are interested in
 * @return                  the integer color representation of the attribute set in the style file
 */
@ColorInt
fun Context.getThemeColor(@AttrRes colorAttribute : Int) : Int {
    val typedValue = TypedValue()
    // resolveRefs is true, so references are followed to the final color. A missing attribute
    // leaves data at 0, which is fully transparent.
    theme.resolveAttribute(colorAttribute, typedValue, true)
    return typedValue.data
}

@FontRes
private fun Context.resolveFontResource(fontAttribute: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(fontAttribute, typedValue, true)
    return typedValue.resourceId
}
