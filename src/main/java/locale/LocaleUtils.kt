package locale

import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * Returns the supplied locale if not Null, or the Default Locale.
 */
fun Locale?.orDefault(): Locale {
    return this ?: Locale.getDefault()
}

/**
 * Convert the locale code to java.util.Locale.
 * A null or empty code yields the system locale.
 */
fun String?.toLocale(): Locale {
    // A null or empty code falls through to the system locale rather than an empty Locale.
    if (this?.isNotEmpty() == true) {
        // Only these codes get a region; any other code goes whole into Locale(this) as a
        // language.
        return when (this) {
            "de_CH" -> Locale("de", "CH")
            "fr_CA" -> Locale.CANADA_FRENCH
            "pt_BR" -> Locale("pt", "BR")
            "sl_SI" -> Locale("sl", "SI")
            "zh_CN" -> Locale.SIMPLIFIED_CHINESE // Simplified Chinese
            "zh_TW" -> Locale.TRADITIONAL_CHINESE // Traditional Chinese
            else -> Locale(this)
        }
    } else {
        // From API N the first entry of the locale list is the primary locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales.get(0)
        } else {
            @Suppress("DEPRECATION")
            Resources.getSystem().configuration.locale
        }
    }
}
