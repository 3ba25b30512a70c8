/*
 * Runs the first location-picking screen, but only when locationInteractor.execute() returns true;
 * otherwise it just inflates a static layout. In the first case, GateKeeper sends permission
 * results to PermissionObserver, which sets permissionState and calls startLocationUpdates. That
 * method reads the last known GPS fix, or falls back to viewModel.selectFirstLocation. The view
 * model's events drive a progress dialog and choose the exit: proceed, closeActivity, a sign-in
 * prompt or an error dialog. The activity is also its own LocationListener, registered for GPS
 * updates only while permission is held and removed in onDestroy.
 */
package com.weldaza.fma.views

import android.Manifest
import android.annotation.SuppressLint
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusManager
import androidx.fragment.app.DialogFragment
import com.android.volley.VolleyError
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.location.domain.interactor.LocationInteractor
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerV2ViewModel
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment2
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.util.ActivityProgressHelper
import com.weldaza.fma.util.DialogHelper
import com.weldaza.fma.util.NavigationActivityHelper
import com.mindbodyonline.gatekeeper.GateKeeper
import config.AppConfigStore
import location.LocationState
import location.PlaceSelection
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class InitLocationActivity : BmaAppCompatActivity(), LocationListener {
    /**
     * Created in onCreate only on the execute() branch. On the layout-only branch it stays null,
     * and every ?. call on it does nothing.
     */
    internal var alertDialogHelper: DialogHelper? = null
    internal val viewModel: LocationPickerV2ViewModel by viewModel()
    private val locationInteractor: LocationInteractor by inject()
    /**
     * Compose-observable flag that is true only when the last GateKeeper status for a location
     * permission was Granted. It stays false until PermissionObserver reports, and every location
     * read and analytics call below checks it.
     */
    internal val permissionState = mutableStateOf(false)

    /**
     * Resolved on first use; onDestroy also touches it, so it is created there even when no update
     * was ever requested.
     */
    private val locationManager: LocationManager by lazy {
        getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only this branch registers observers and Compose content; on the else branch none of the
        // callbacks below can fire.
        if (locationInteractor.execute()) {
            // Missing extras default to false and to the literal "Not defined"; both values are
            // handed on to the observer and the Compose content.
            val showUp = intent?.getBooleanExtra("showUpNavigation", false) ?: false
            val region = intent?.getStringExtra("region") ?: "Not defined"

            if (alertDialogHelper == null) {
                alertDialogHelper = DialogHelper(this)
            }

            // Location permission
            val permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // Registration, live-data creation and the permissionLiveData lookup all use the same
            // key, the simple class name; if they differed, the observer would never be attached.
            GateKeeper.registerCallbacks(
                this,
                javaClass.simpleName, this, this
            )
            val permissionKey = javaClass.simpleName
            GateKeeper.createPermissionLiveData(this, permissionKey, this)
            // If no live data exists under the key, ?.observe skips it and permission results go
            // unobserved.
            GateKeeper.permissionLiveData[permissionKey]?.observe(
                this,
                PermissionObserver(permissions, this, showUp, region)
            )

            // A true result skips the permission prompt and calls selectFirstGym. A false result
            // first selects the first location, then asks for fine and coarse permission with the
            // same rationale text; the answer reaches PermissionObserver.
            viewModel.singleResult.observe(this) { useLocation ->
                if (useLocation) {
                    viewModel.selectFirstGym()
                } else {
                    viewModel.selectFirstLocation()
                    GateKeeper.requestPermissions(
                        this,
                        mapOf(
                            Manifest.permission.ACCESS_FINE_LOCATION to getString(R.string.location_rationale),
                            Manifest.permission.ACCESS_COARSE_LOCATION to getString(R.string.location_rationale)
                        )
                    )
                }
            }

            // Location state
            viewModel.events.observe(this) { locationState ->
                val isLoading = locationState is LocationState.LocationLoading
                // Progress is toggled before the when, so every state, including those the else
                // branch ignores, hides a dialog left over from LocationLoading.
                if (isLoading) {
                    alertDialogHelper?.showProgress()
                } else {
                    alertDialogHelper?.hideProgress()
                }

                when (locationState) {
                    is LocationState.LocationIdle -> {
                        closeActivity()
                    }

                    is LocationState.LocationSuccess -> {
                        proceed()
                    }

                    is LocationState.LocationEmpty -> {
                        // An empty result sends the user to sign in rather than showing an error
                        // dialog.
                        showSignInError()
                    }

                    is LocationState.LocationFailure -> {
                        if (!isLoading) {
                            // handle shows at most one error dialog at a time, found by
                            // DIALOG_TAG.
                            handle(locationState.error)
                        }
                    }

                    else -> {}
                }
            }

            setContent {
                // The composable gets the same showUp and region read from the intent, so its
                // callbacks tag selections and analytics with them.
                BmaTheme(InitLocationActivityOnCreateClosure4x1(this@InitLocationActivity, showUp, region))
            }
        } else {
            setContentView(R.layout.activity_init_location)
        }

        // Verify that we have a gym to choose from. If not, exit.
        val locations = AppConfigStore.getInstance(this).loadGyms()

        // Runs on both branches, after the observers are set up; when the stored gym list is null
        // or empty the activity navigates away and finishes at once.
        if (locations.isNullOrEmpty()) {
            closeActivity()
        }
    }

    /**
     * Reached on LocationSuccess: marks progress as done, hides any dialog, then lets
     * NavigationActivityHelper choose the next screen.
     */
    internal fun proceed() {
        ActivityProgressHelper.update(this, true)
        alertDialogHelper?.hideProgress()
        NavigationActivityHelper.navigateNext(this)
    }

    /**
     * Shown on LocationEmpty. The single button rebuilds the task as SplashActivity followed by
     * AuthenticationActivity in LOGIN mode, so going back from login lands on the splash screen.
     */
    internal fun showSignInError() {
        alertDialogHelper?.showAlert(
            getString(R.string.sorry),
            getString(R.string.generic_error_message_header),
            DialogHelper.buttonLabels(getString(R.string.sign_in_title), null, null)
        ) { _, _ ->
            val intent = Intent(this, AuthenticationActivity::class.java)
                .putExtras(AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

            TaskStackBuilder.create(this)
                .addNextIntent(Intent(this, SplashActivity::class.java))
                .addNextIntent(intent)
                .startActivities()
        }
    }

    @SuppressLint("MissingPermission")
    internal fun startLocationUpdates() {
        // Updates are requested only with permission, from GPS, with a minimum interval of 30000
        // ms (30 s) and a minimum distance of 10 m. requestCurrentLocation runs either way, so the
        // view model always gets either a fix or the first-location fallback.
        if (permissionState.value) {
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                30000,
                10f, this
            )
        }
        requestCurrentLocation()
    }

    internal fun closeActivity() {
        NavigationActivityHelper.navigateAway(this)
        finish()
    }

    /**
     * Called from the composable callbacks inside a with(activity) scope: fills the search field
     * with the place label, drops keyboard focus, then lets the view model resolve the
     * autocomplete choice.
     */
    internal fun PlaceSelection.select(
        focusManager: FocusManager,
        searchState: MutableState<String>,
        region: String,
        permissionGranted: Boolean
    ) {
        searchState.value = this.label
        focusManager.clearFocus()
        viewModel.selectLocationAutocomplete(this, region, permissionGranted)
    }

    /**
     * Does nothing while a dialog with DIALOG_TAG exists, so repeated failures don't stack
     * dialogs. NoNetworkException and VolleyError get ErrorDialogFragment2; any other error gets
     * ErrorDialogFragment.
     */
    internal fun handle(error: Throwable) {
        val errorDialog = supportFragmentManager.findFragmentByTag(DIALOG_TAG) as? DialogFragment
        if (errorDialog == null) {
            if (error is NoNetworkException || error is VolleyError) {
                showError(ErrorDialogFragment2())
            } else {
                showError(ErrorDialogFragment())
            }
        }
    }

    private fun showError(dialogFragment: DialogFragment) {
        dialogFragment.show(supportFragmentManager, DIALOG_TAG)
    }

    @SuppressLint("MissingPermission")
    internal fun requestCurrentLocation() {
        // With permission, the cached GPS fix centers the map, or the first location is selected
        // when there is no fix; without permission it always falls back to the first location.
        if (permissionState.value) {
            val loc = locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER)

            loc?.let {
                viewModel.centerMap(loc.latitude, loc.longitude)
            }

            if (loc == null) {
                viewModel.selectFirstLocation()
            }
        } else {
            viewModel.selectFirstLocation()
        }
    }

    /**
     * The location argument is not used. A new read happens only when the map center exists and
     * has a latitude or longitude of exactly 0.0; for example, (0.0, 12.5) triggers one, while a
     * null center does not.
     */
    override fun onLocationChanged(location: Location) { // In case location has not been fetched yet
        val coordinates = viewModel.mapCenter.value
        if (coordinates != null && (coordinates.latitude == 0.0 || coordinates.longitude == 0.0)) {
            requestCurrentLocation()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no GPS update reaches a destroyed activity.
        locationManager.removeUpdates(this)
        super.onDestroy()
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
    }

    companion object {
        /**
         * Shared by showError and the lookup in handle; the one-dialog rule holds only while both
         * use it.
         */
        private const val DIALOG_TAG = "LocationPicker.ErrorDialog"
    }

}
