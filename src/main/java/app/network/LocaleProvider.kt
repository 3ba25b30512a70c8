/*
 * Builds a User-Agent string from the product name, a fixed app version, the Android release, the
 * system locale and the device name. The locale is read once, when the companion is first used.
 * The device name is read again on each call.
 */
package app.network

import android.content.res.Resources
import android.os.Build
import app.sdk.SdkInfo
import java.util.Locale

class LocaleProvider {

    companion object UserAgentFactory {
        @Suppress("DEPRECATION")
        private val locale: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N onward the configuration holds a locale list, and its first entry
                // is used; older releases read the single deprecated locale.
                Resources.getSystem().configuration.locales[0].toString()
            } else {
                Resources.getSystem().configuration.locale.toString()
            }

        private fun deviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return when {
                model.contains(manufacturer) -> model
                else -> "$manufacturer $model"
            }
        }

        fun buildUserAgent(): String {
            // Yields "7.5.4 Build 750400". The US locale keeps the digit formatting the same on
            // every device.
            val versionNameAndBuild = String.format(Locale.US, "%1\$s Build %2\$d", "7.5.4", 750400)
            val version = Build.VERSION.RELEASE
            val locale = LocaleProvider.locale
            val deviceName = deviceName()
            return "${SdkInfo.productName()}/$versionNameAndBuild (Linux; Android $version; $locale; $deviceName) Mobile Engage"
        }
    }
}
