/*
 * Runs the app's launch screen: it reads launch data from the starting intent, registers the
 * forced-logout analytics loggers, and on the first resume checks Play Services and notification
 * permission before starting application initialization. Initialization is driven by the view
 * model's initState LiveData, which this activity observes after dispatching a Start event. Error,
 * unavailable and update states show dialogs that either finish the activity or open the store
 * listing. A network-check state re-dispatches Start with location ignored. Ready-type states
 * slide the watermark away and then pass all the collected launch data to the view model for
 * navigation. On Android 13 and later the notification answer arrives through GateKeeper
 * permission events; on older versions it comes from a rationale dialog, and both paths end in
 * onPushPermissionResult, which starts initialization.
 */
package com.weldaza.fma.feature.splash

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import com.weldaza.bsma.R
import com.weldaza.fma.core.domain.interactor.IsMixpanelEnabled
import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents
import com.weldaza.fma.core.feature.analytics.mixpanel.MixpanelLogger
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.util.ActivityProgressHelper
import com.weldaza.fma.util.Analytics
import com.weldaza.fma.util.DeepLink
import com.weldaza.fma.util.DialogHelper
import com.weldaza.fma.util.NetworkChecker
import com.weldaza.fma.util.NewRelicSessionManager
import com.weldaza.fma.util.PermissionChecks
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.mindbodyonline.gatekeeper.GateKeeper
import com.mindbodyonline.gatekeeper.PermissionEvent
import com.mindbodyonline.gatekeeper.PermissionStatus
import databinding.SplashBinding
import logging.Logger
import app.logging.ForcedLogoutEventLogger
import coreanalytics.CoreAnalyticsLogger
import defaultanalytics.DefaultAnalyticsLogger
import featureflags.LaunchDarklyLogger
import json.JsonUtils
import state.InitState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

open class SplashActivity : BmaAppCompatActivity() {

    private lateinit var binding: SplashBinding
    /**
     * Flipped at the start of each watermark animation and read when it ends, so the first run
     * hides the watermark and a second run would show it again.
     */
    private var hideWatermark = false

    /**
     * Launch data filled in onCreate and the link parsers, then handed unchanged to
     * navigateToNextScreen; each stays null when its source extra or intent shape is absent.
     */
    private var pushMessage: String? = null
    private var visit: Visit? = null
    private var startAction: String? = null
    private var reviewEvent: ReviewEvent? = null
    private var deepLink: DeepLink? = null
    private var webLink: Uri? = null

    private lateinit var dialogHelper: DialogHelper
    /**
     * Limits the permission and initialization flow to the first onResume, so coming back from a
     * dialog, the system permission screen or the store does not start it again.
     */
    private var isFirstResume = true

    private val viewModel: SplashViewModel by viewModel()
    private val reportForcedLogoutEvents: ReportForcedLogoutEvents by inject()
    private val appInteractor: IsMixpanelEnabled by inject()

    /**
     * Does nothing further when Play Services is unavailable; initialization then resumes from the
     * error dialog's dismissal. The notification preference holds the user's last answer, so a
     * user who denied earlier takes the not-returning branch again. On Android 13 and later
     * GateKeeper asks again. On older versions the stored first-time flag skips straight to
     * initialization.
     */
    private fun checkRegisterNotificationOrStart() {
        if (checkPlayServices()) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val returningUser =
                preferences.getBoolean(getString(R.string.preference_key_notification), false)
            if (!returningUser) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // No initialization call here: the result reaches onPushPermissionResult
                    // through the PermissionResultObserver registered in onCreate. The lambda
                    // shows the app's own explanation dialog and hands the permission back through
                    // onDismiss when it closes.
                    GateKeeper.requestPermission(this, Manifest.permission.POST_NOTIFICATIONS) { permission, onDismiss ->
                        dialogHelper.showNotificationPermissionDialog { _, _ ->
                            onDismiss(arrayOf(permission))
                        }
                    }
                } else if (!preferences
                        .getBoolean(PREFERENCE_KEY_FIRST_TIME_NOTIFICATION_PERMISSION, false)
                ) {
                    // Shown at most once, because onPermissionRationaleClick stores the first-time
                    // flag whatever button is pressed.
                    showPermissionRationale()
                } else {
                    executeInitRequest()
                }
            } else {
                // A user who accepted before has push re-enabled on every launch before
                // initialization starts.
                ActivityProgressHelper.setPushEnabled(this, true)
                executeInitRequest()
            }
        }
    }

    /**
     * Any result other than SUCCESS returns false; the message only tells apart errors the user
     * can resolve from unsupported devices.
     */
    private fun checkPlayServices(): Boolean {
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                showErrorDialog(R.string.gcm_disabled_notifications)
            } else {
                showErrorDialog(R.string.gcm_unsupported_notifications)
            }
            return false
        }
        return true
    }

    /**
     * Ends the splash screen for whichever button is pressed.
     */
    private fun createFinishListener(): DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { _, _ ->
            finish()
        }

    /**
     * The observer is attached before the Start event is dispatched. Loading and any state not
     * listed are ignored while the observer waits for a later value.
     */
    private fun executeInitRequest() {
        viewModel.initState.observe(this) {
            // Handle possible InitState
            when (it) {
                InitState.Loading -> Unit
                is InitState.Error -> {
                    handleRequestError(it.error)
                }
                InitState.Continue,
                is InitState.Complete,
                is InitState.Ready -> goNextScreen(it)
                // Leads to a second Start dispatch with ignoreLocation set to true, once
                // connectivity is confirmed.
                InitState.NetworkCheck -> checkNetworkAndStart()
                InitState.UpdateRequired -> showUpdateDialog()
                InitState.ServerUnavailable -> dialogHelper.showFinishDialog(
                    createFinishListener()
                )
                InitState.Unavailable -> dialogHelper.showFinishDialog(createFinishListener())
                else -> Unit
            }
        }
        viewModel.dispatch(InitializeApplicationData.Event.Start(ignoreLocation = false))
    }

    /**
     * The geofence receiver gets a registration broadcast only when background location is
     * granted. Navigation waits until the watermark slide-out has ended.
     */
    private fun goNextScreen(
        initState: InitState,
    ) {
        if (PermissionChecks.hasBackgroundLocation(this)) {
            val intent = Intent(this, GeofenceRegistrationReceiver::class.java)
            intent.action = "com.weldaza.bsma.GEOFENCE_REGISTER"
            sendBroadcast(intent)
        }
        runAfterAnimation {
            viewModel.navigateToNextScreen(
                this,
                initState,
                pushMessage,
                visit,
                startAction,
                reviewEvent,
                deepLink,
                webLink,
            )
        }
    }

    /**
     * Social-push intents carry the link as a "deepLink" string extra; any other intent uses its
     * data URI. A link is kept, and its site and location ids passed to the view model, only when
     * it contains both.
     */
    private fun parseDeepLink() {
        intent?.let {
            val uri = if (it.action == WAP_NOTIFICATION_ACTION_SOCIAL_PUSH) {
                it.extras?.getString("deepLink")?.let { Uri.parse(it) }
            } else {
                it.data
            }

            uri?.let { intentUri ->
                val deepLink = DeepLink(intentUri)
                if (deepLink.hasSiteAndLocation()) {
                    this.deepLink = deepLink
                    viewModel.setSiteAndLocation(
                        siteId = deepLink.getSiteId(),
                        locationId = deepLink.getLocationId()
                    )
                }
            }
        }
    }

    /**
     * Only social-push intents supply a web link; for any other intent webLink stays null.
     */
    private fun parseWebLink() {
        intent?.let {
            if (it.action == WAP_NOTIFICATION_ACTION_SOCIAL_PUSH) {
                it.extras?.getString("webLink")?.let { webLink ->
                    this.webLink = Uri.parse(webLink)
                }
            }
        }
    }

    private fun openStoreListing() {
        val marketUri =
            String.format(Locale.US, "market://details?id=%1\$s", "com.weldaza.bsma")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUri))
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Logger.info("No Intent available to handle action")
            finish()
        }
    }

    /**
     * A null error is logged with an empty placeholder Throwable so the log call still has one.
     * Either way, the request-error dialog finishes the activity when it is closed.
     */
    private fun handleRequestError(exception: Throwable?) {
        when (exception) {
            null -> {
                Logger.error(Throwable(), "onServerRequestError: when trying to start application. Error was null.")
            }
            else -> {
                Logger.error(Throwable(exception), "onServerRequestError: when trying to start application")
            }
        }
        dialogHelper.showRequestErrorDialog(createFinishListener())
    }

    /**
     * Stores the answer under the notification preference, which decides the returning-user branch
     * on the next launch. Initialization starts whether push was accepted or denied.
     */
    private fun onPushPermissionResult(shouldRegisterForPush: Boolean) {
        val turningOn = if (shouldRegisterForPush) {
            Analytics.getInstance().logEvent("PushNotificationAccepted")
            ActivityProgressHelper.setPushEnabled(this, true)
            true
        } else {
            Analytics.getInstance().logEvent("PushNotificationDenied")
            ActivityProgressHelper.disablePush(this)
            false
        }
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putBoolean(getString(R.string.preference_key_notification), turningOn)
            .apply()
        executeInitRequest()
    }

    /**
     * While offline, only the dialog is shown. When connected, Start is dispatched again with
     * location ignored.
     */
    private fun checkNetworkAndStart() {
        if (!NetworkChecker.isConnected(this)) {
            dialogHelper.showNoNetworkDialog { dialog, which ->
                onNetworkDialogClick(dialog, which)
            }
        } else {
            viewModel.dispatch(InitializeApplicationData.Event.Start(ignoreLocation = true))
        }
    }

    /**
     * Negative dismisses the dialog and retries Start with location ignored; positive dismisses it
     * and opens the store listing. Any other button does nothing here.
     */
    private fun onNetworkDialogClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                dialog.dismiss()
                viewModel.dispatch(InitializeApplicationData.Event.Start(ignoreLocation = true))
            }
            DialogInterface.BUTTON_POSITIVE -> {
                dialog.dismiss()
                openStoreListing()
            }
        }
    }

    private fun showUpdateDialog() {
        dialogHelper.showUpdateDialog { dialog, which ->
            onUpdateDialogConfirm(dialog, which)
        }
    }

    /**
     * Only the positive button is handled; it leaves the dialog and opens the store listing.
     */
    private fun onUpdateDialogConfirm(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                dialog.dismiss()
                openStoreListing()
            }
        }
    }

    private fun showPermissionRationale() {
        dialogHelper.showPermissionRationale { dialog, which ->
            onPermissionRationaleClick(dialog, which)
        }
    }

    /**
     * The first-time flag is stored before the result, for either answer. Only the positive button
     * counts as acceptance.
     */
    private fun onPermissionRationaleClick(dialog: DialogInterface?, which: Int) {
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putBoolean(
                PREFERENCE_KEY_FIRST_TIME_NOTIFICATION_PERMISSION,
                true
            )
            .apply()
        onPushPermissionResult(which == DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * The helper gets DONT_SHOW_AGAIN_PREF as its preference key. Dismissal continues
     * initialization, so missing Play Services does not stop startup, only push registration.
     */
    private fun showErrorDialog(message: Int) {
        dialogHelper.showMessageDialog(R.string.sorry, message, DONT_SHOW_AGAIN_PREF) {
            onErrorDialogDismissed(it)
        }
    }

    private fun onErrorDialogDismissed(dialog: DialogInterface) {
        executeInitRequest()
    }

    /**
     * Watermark visibility is applied in onAnimationEnd, so the callback always runs after the
     * view has been hidden or shown.
     */
    private fun runAfterAnimation(callback: () -> Unit) {
        animateWatermark(
            binding.watermark,
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    hideWatermark = !hideWatermark
                }

                override fun onAnimationEnd(animation: Animation) {
                    binding.watermark.visibility = if (!hideWatermark) View.VISIBLE else View.GONE
                    callback()
                }

                override fun onAnimationRepeat(animation: Animation) {
                    // intentional unimplemented
                }
            }
        )
    }

    /**
     * Slides the view down by twice its height, for example 96 px for a 48 px watermark, over the
     * platform's medium animation time with deceleration. Without fillAfter the view returns to
     * place when the animation ends, which is why the listener sets its visibility.
     */
    private fun animateWatermark(
        watermarkView: View,
        animationListener: Animation.AnimationListener,
    ) {
        val resources = this.resources
        val slideOutAnimation = TranslateAnimation(
            0f, 0f, 0f, (watermarkView.height * 2).toFloat()
        )
        slideOutAnimation.interpolator = DecelerateInterpolator()
        slideOutAnimation.duration =
            resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        slideOutAnimation.setAnimationListener(animationListener)
        watermarkView.startAnimation(slideOutAnimation)
    }

    /**
     * New Relic starts before the loggers are set up. The loggers are registered before
     * reportForcedLogoutEvents runs, so pending forced-logout events reach all of them.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        NewRelicSessionManager.initNewRelic(this, viewModel.appId)

        // Register the analytics loggers
        ForcedLogoutEventLogger.clear()
        // The registry is cleared first so that creating this activity again does not register
        // every logger twice.
        ForcedLogoutEventLogger.register(DefaultAnalyticsLogger())
        ForcedLogoutEventLogger.register(CoreAnalyticsLogger())

        if (DevelopmentFlags.LAUNCH_DARKLY.isEnabled) {
            ForcedLogoutEventLogger.register(LaunchDarklyLogger())
        }

        // Mixpanel is added only when IsMixpanelEnabled returns true. It is initialized with the
        // app id as a string, the app name and the current New Relic user id.
        if (appInteractor.invoke()) {
            MixpanelLogger().let {
                ForcedLogoutEventLogger.register(it)
                Logger.tag("BMA Mixpanel").info("Adding Mixpanel Logger")
                it.initialize(
                    viewModel.appId.toString(),
                    getString(R.string.bma_app_name),
                    NewRelicSessionManager.getCurrentUserId(),
                )
            }
        }

        reportForcedLogoutEvents.invoke()

        // Binding and dialogHelper must exist before onResume, whose flow uses both.
        binding = SplashBinding.inflate(LayoutInflater.from(this))

        setContentView(binding.root)
        binding.watermark.setColorFilter(
            ContextCompat.getColor(this, R.color.watermarkColor),
            PorterDuff.Mode.MULTIPLY
        )

        dialogHelper = DialogHelper(this)

        // The whole bundle goes to the view model, and individual keys are copied into the launch
        // fields. With no extras, all of them stay null.
        intent.getExtras()?.let {
            viewModel.handleExtras(it)
            pushMessage =
                it.getString(
                    "com.weldaza.fma.messaging.EXTRA_MESSAGE"
                )
            // Android 13 added the typed getParcelable overload; older versions use the deprecated
            // untyped one.
            visit =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(
                        "AlarmReceiver.EXTRA_VISIT_CHECK_IN",
                        Visit::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable(
                        "AlarmReceiver.EXTRA_VISIT_CHECK_IN"
                    )
                }
            startAction =
                it.getString("StartAction")
            // The review JSON is read only for the "visitReview" start action; for any other
            // action reviewEvent stays null.
            if ("visitReview" == startAction) {
                reviewEvent =
                    JsonUtils.fromJson(
                        it.getString("ReviewEvent"),
                        ReviewEvent::class.java
                    )
            }
        }

        // The class's simple name is used both as the back-stack id and as the callback key, and
        // the same key looks up the permission LiveData. If no LiveData exists for that key, no
        // observer is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

            val backstackId = this.javaClass.simpleName
            GateKeeper.registerActivity(this, backstackId, this, this)
            val permissionCallback = this.javaClass.simpleName
            GateKeeper.registerPermissionCallback(this, permissionCallback, this)
            GateKeeper.getPermissionLiveData()[permissionCallback]?.observe(
                this,
                PermissionResultObserver(permissions, this)
            )
        }

        // Deep links are parsed only when the DEEP_LINKS_V2 flag is on; web links are parsed
        // always.
        if (DevelopmentFlags.DEEP_LINKS_V2.isEnabled) {
            parseDeepLink()
        }
        parseWebLink()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume for as long as pushMessage is set, not only on the first.
        if (pushMessage != null) {
            Analytics.getInstance().logEvent("LaunchedFromNotification")
        }
        if (isFirstResume) {
            isFirstResume = false
            checkRegisterNotificationOrStart()
        }
    }

    /**
     * Reacts only to events for the permissions it was built with and ignores events whose status
     * is null. Any status other than Granted is treated as a denial.
     */
    private class PermissionResultObserver : Observer<PermissionEvent> {

        private val activity: SplashActivity
        private val permissions: Array<String>

        constructor(permissions: Array<String>, activity: SplashActivity) {
            this.permissions = permissions
            this.activity = activity
        }

        fun onEvent(result: PermissionEvent) {
            if (result.permission in permissions) {
                result.status?.let {
                    val isGranted =
                        it is PermissionStatus.Granted
                    activity.onPushPermissionResult(isGranted)
                }
            }
        }

        override fun onChanged(value: PermissionEvent) {
            onEvent(value)
        }
    }

    companion object {

        /**
         * The first-time key only gates the pre-Android-13 rationale; the social-push action is
         * compared with the launching intent's action in both link parsers.
         */
        private const val PREFERENCE_KEY_FIRST_TIME_NOTIFICATION_PERMISSION =
            "SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION"
        private const val DONT_SHOW_AGAIN_PREF = "SplashActivity.DONT_SHOW_AGAIN_PREF"
        private const val WAP_NOTIFICATION_ACTION_SOCIAL_PUSH =
            "notification::wap::socialpush"
    }
}
