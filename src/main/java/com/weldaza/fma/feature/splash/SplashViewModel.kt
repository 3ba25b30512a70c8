/*
 * Drives the splash screen. dispatch runs a start-up or location event and publishes Loading, then
 * the resulting InitState, on initState. Before routing, the activity hands over the launch extras
 * and the site and location ids. navigateToNextScreen reads these, starts the next screen and
 * finishes the activity, so Back does not return to the splash.
 */
package com.weldaza.fma.feature.splash

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shorturl.ClassUris
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.util.DeepLink
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.fma.util.NewRelicSessionManager
import config.ConfigRepository
import kotlinx.coroutines.launch
import state.InitState

/** Runs the app's start-up for the splash screen and routes to the screen that follows it. */
class SplashViewModel(
    private val configRepository: ConfigRepository,
    private val classUris: ClassUris,
    private val getSplashState: GetSelectedGymId,
    private val initializeApplicationData: InitializeApplicationData,
) : ViewModel() {

    val initState = MutableLiveData<InitState>()

    /** The owner (brand) id of this app. */
    val appId: Int get() = configRepository()

    /**
     * A copy of the launch extras: the visit, deep link and web link are added to this copy, not
     * to the caller's bundle.
     */
    private var extras = Bundle()
    private var siteAndLocation: Pair<Long, Long>? = null

    fun dispatch(event: InitializeApplicationData.Event) {
        // Loading is set at once, before the coroutine starts, so observers see it before any
        // result.
        initState.value = InitState.Loading
        viewModelScope.launch { initState.value = initializeApplicationData(event) }
    }

    fun handleExtras(extras: Bundle) {
        this.extras = Bundle(extras)
    }

    fun setSiteAndLocation(siteId: Long, locationId: Long) {
        siteAndLocation = siteId to locationId
    }

    /** No studio chosen: the location picker; else the bottom navigation, with what the launch brought along. */
    fun navigateToNextScreen(
        activity: Activity,
        initState: InitState,
        pushMessage: String?,
        visit: Visit?,
        startAction: String?,
        reviewEvent: ReviewEvent?,
        deepLink: DeepLink?,
        webLink: Uri?,
    ) {
        // Reported only if setSiteAndLocation ran before this call.
        siteAndLocation?.let { (siteId, locationId) ->
            NewRelicSessionManager.updateSiteAndLocation(activity, siteId.toString(), locationId.toString())
        }
        // Continue means start-up found no stored location and saved the list to pick from. A
        // selected gym id of 0 is checked here as well, so any other state with no location also
        // leads to the picker.
        if (initState == InitState.Continue || getSplashState() == 0) {
            NavigationActivityHelper.startInitLocationActivity(activity)
        } else {
            // Only a visit with an id adds a details uri; an absent item adds no key.
            visit?.id?.let { extras.putParcelable("uri_argument", classUris.visitDetails(it)) }
            deepLink?.let { extras.putParcelable("deep_link_arg", it) }
            webLink?.let { extras.putParcelable("web_link_arg", it) }
            NavigationActivityHelper.startBottomNavigationActivity(activity, extras)
        }
        activity.finish()
    }
}
