/*
 * Builds intents for the app's top-level screens and starts them. Launching the bottom navigation
 * screen first fetches global settings in a coroutine, turns them into a home-tab extra, and then
 * starts the screen as the root of a fresh task. navigateNext and navigateAway name the two ways
 * out of the location picker, and they simply hand off to the bottom navigation and splash
 * starters.
 */
package com.weldaza.fma.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldaza.fma.feature.buy.BuyServicesActivity
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.views.InitLocationActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

object NavigationActivityHelper {

    @JvmStatic
    fun getBuyServiceIntent(context: Context?, args: Bundle?): Intent {
        val intent = Intent(context, BuyServicesActivity::class.java)
        // args must not be null; the !! throws otherwise, even though the parameter is nullable.
        intent.putExtras(args!!)
        return intent
    }

    @JvmStatic
    @JvmOverloads
    fun startBottomNavigationActivity(context: Context, extras: Bundle = Bundle()) {
        // The interactor is resolved from Koin on first access, which happens inside the coroutine
        // below.
        val getWapGlobalSettings: GetWapGlobalSettings by KoinJavaComponent.inject<GetWapGlobalSettings>(
            GetWapGlobalSettings::class.java
        )
        // The fetch may suspend, so the activity is started from the coroutine and not on the
        // caller's stack; this function returns before the screen opens.
        GlobalScope.launch {
            val intent = Intent()
            try {
                val config = getWapGlobalSettings.fetch()
                // The flag is the inverse of hideHomeScreen. It is written into the caller's
                // Bundle. If the fetch fails, the key is not written, so any value already in
                // extras stays.
                extras.putBoolean("home_enabled", !config.hideHomeScreen)
            } catch (ignored: Exception) {
                // Without the settings the home tab keeps its default state
            }
            intent.setClass(context, BottomNavigationActivity::class.java)
            // Clearing the task makes this screen the only one in the back stack. NEW_TASK also
            // allows starting from a non-Activity context.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtras(extras)
            context.startActivity(intent)
        }
    }

    /**
     * The region extra is put even when it is null.
     */
    fun startInitLocationActivity(context: Context, showUp: Boolean = false, region: String? = null) {
        with(Intent()){
            setClass(context, InitLocationActivity::class.java)
            putExtra("showUpNavigation", showUp)
            putExtra("region", region)
            context.startActivity(this)
        }
    }

    @JvmStatic
    fun startSplashActivity(context: Context) {
        startActivity(context, SplashActivity::class.java)
    }

    /** On from the location picker, once the chosen location is loaded: the app's tabs. */
    @JvmStatic
    fun navigateNext(context: Context) {
        startBottomNavigationActivity(context)
    }

    /** Away from the location picker when it has nothing to offer or must start over: the start-up screen. */
    @JvmStatic
    fun navigateAway(context: Context) {
        startSplashActivity(context)
    }

    /**
     * No flags are added, so the new screen goes on top of the current task.
     */
    fun startActivity(context: Context, cls: Class<*>) {
        val intent = Intent()
        intent.setClass(context, cls)
        context.startActivity(intent)
    }

}
