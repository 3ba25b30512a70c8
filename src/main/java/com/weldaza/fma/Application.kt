package com.weldaza.fma

import com.weldaza.fma.core.di.createAppModules
import com.weldaza.fma.core.data.remote.model.Gym
import config.AppConfigStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The app's Application: keeps the running instance for the code that reaches it statically and starts Koin
 * with the app's modules.
 */
open class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before Koin starts, so code run by the modules can already reach getInstance.
        instance = this
        startKoin {
            androidContext(this@Application)
            modules(createAppModules { emptyArray() })
        }
    }

    /** The stored configuration of the location last loaded (its settings among it). */
    fun getSettingsStore(): AppConfigStore = AppConfigStore.getInstance(this)

    /** The session's studio. */
    fun getSessionManager(): SessionManager = SessionManager(getSettingsStore())

    /** The location last loaded, with its site and location ids. */
    fun getGym(): Gym? = getSettingsStore().getGymInfo()?.let {
        Gym(id = it.id?.toString(), studioId = it.siteId?.toInt(), locationId = it.locationId)
    }

    /** The catalog ids of the pricing options the store marks as deals (the services list shows them so). */
    val offers: MutableSet<String> = mutableSetOf()

    companion object {
        // Calling getInstance or appContext before onCreate throws
        // UninitializedPropertyAccessException.
        private lateinit var instance: Application

        @JvmStatic
        fun getInstance(): Application = instance

        @JvmStatic
        fun appContext(): android.content.Context = instance
    }
}
