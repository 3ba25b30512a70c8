/*
 * Checks that a list of typed site settings for one site is read into a settings object, where
 * each value is found by its key and a value stored with the wrong type yields the default.
 */
package app.converters

import app.model.SiteSetting2
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class SiteSettingsTest {

    @Test
    fun readsTypedSettingsAndFallsBackForMissingOrMistypedOnes() {
        val settings = listOf(
            SiteSetting2.newString("12", "StudioLocale", "de_CH"),
            SiteSetting2.newInt("12", "ClassSignInWindowInMinutes", 15),
            SiteSetting2.newBoolean("12", "AllowNewClientsToCreateAccounts", true),
            SiteSetting2.newString("12", "SmsMessagesEnabled", "false")
        ).toSiteSettings(Locale.CANADA)

        assertEquals("12", settings.siteId)
        assertEquals("de_CH", settings.studioLocale)
        // The country code "CA" comes from the Locale.CANADA argument, not "CH" from the studio
        // locale "de_CH".
        assertEquals("CA", settings.studioCountryCode)
        assertEquals(15, settings.classSignInWindowInMinutes)
        assertEquals(true, settings.allowNewClientsToCreateAccounts)
        // a string where a boolean is expected falls back to the default
        assertEquals(true, settings.smsMessagesEnabled)
        assertEquals(false, settings.toLocationMboSettings().disableCreateAccount)
    }
}
