package com.weldaza.fma.feature.splash.domain.interactor

import app.repository.DataSource
import app.repository.GlobalSettingsRepository
import com.weldaza.fma.core.domain.WapVersionStateEntity
import com.weldaza.fma.feature.location.domain.interactor.GetLocationSettings
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import config.AppConfigStore
import config.ConfigRepository
import locationstorage.GymIdLocationDataSource
import query.LocationQuery
import state.InitState
import java.io.IOException

/**
 * Starts the app for the owner: checks with the backend that this version may run, then loads the chosen studio
 * location's settings (or, with none chosen, stores the owner's locations to pick from), or stores the location the
 * member picks.
 */
class InitializeApplicationData internal constructor(
    private val configRepository: ConfigRepository,
    private val getSelectedGymId: GetSelectedGymId,
    private val gymIdStorage: GymIdLocationDataSource,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val getLocationSettings: GetLocationSettings,
    private val fetchRemoteConfig: FetchRemoteConfig,
    private val appConfigStore: AppConfigStore,
) {

    /**
     * Event extends Params, so the Start event dispatched by the splash screen goes through the
     * same invoke.
     */
    sealed class Params {
        data class SelectLocation(val gymId: Long) : Params()
    }

    sealed class Event : Params() {
        /** [ignoreLocation]: start without loading the chosen location's settings (after a network check). */
        data class Start(val ignoreLocation: Boolean) : Event()
    }

    /**
     * Every failure is turned into an InitState; nothing is thrown to the caller.
     */
    suspend operator fun invoke(params: Params): InitState = try {
        when (params) {
            is Event.Start -> start(params.ignoreLocation)
            is Params.SelectLocation -> {
                // toInt() keeps only the low 32 bits, so an id beyond Int range wraps.
                gymIdStorage.setCount(params.gymId.toInt())
                getLocationSettings(params.gymId.toInt())
                InitState.Success
            }
        }
    } catch (e: IOException) {
        // An IOException on a normal start asks for a network check first. A start with
        // ignoreLocation, or a location selection, reports it as an error.
        if (params is Event.Start && !params.ignoreLocation) InitState.NetworkCheck else InitState.Error(e)
    } catch (e: Exception) {
        InitState.Error(e)
    }

    private suspend fun start(ignoreLocation: Boolean): InitState {
        fetchRemoteConfig()
        // No owner settings means the server can't be reached.
        val checkUser = globalSettingsRepository.getOwnerSettings(configRepository())
            ?: return InitState.ServerUnavailable
        // Checked in order: an owner that is turned off wins over a required update, which wins
        // over the location checks.
        return when {
            !checkUser.enabled -> InitState.Unavailable
            checkUser.versionState == WapVersionStateEntity.UPDATE_REQUIRED -> InitState.UpdateRequired
            // A selected gym id of 0 means no location has been chosen yet.
            getSelectedGymId() == 0 -> {
                // The location picker offers the owner's locations
                appConfigStore.saveGyms(
                    globalSettingsRepository.getLocationListSuspend(
                        LocationQuery(configRepository()), DataSource.DataSourceRemote
                    )
                )
                InitState.Continue
            }
            // Skips loading the chosen location's settings.
            ignoreLocation -> InitState.Ready
            else -> {
                getLocationSettings(getSelectedGymId())
                InitState.Ready
            }
        }
    }
}
