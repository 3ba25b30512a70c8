package com.weldaza.fma.feature.checkout.thirdparty.googlepay

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.mindbodyonline.connect.utils.POSPaymentUtils
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Makes the Google Pay launcher of a checkout's activity as the activity is created, and while it is resumed runs the
 * checkout's pending Google Pay payments on it; their results go to the [controller].
 */
class GooglePayLifecycleObserver(
    private val activity: BmaAppCompatActivity,
    private val controller: GooglePayController
) : DefaultLifecycleObserver {

    private lateinit var launcher: GooglePayLauncher
    private var collectionJob: Job? = null

    init {
        // Registering here means this must be built no later than the activity's onCreate, because
        // Stripe's launcher must be created before the activity is started.
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The empty callback ignores the readiness report; every payment result goes to the
        // controller.
        launcher = GooglePayLauncher(activity, googlePayConfig(activity), {}, controller::onResult)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Actions run on the main thread, where the launcher is presented.
        collectionJob = CoroutineScope(Dispatchers.Main).launch {
            controller.launcherFlow.collect { action ->
                action(launcher)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Presentations stop when the activity stops.
        collectionJob?.cancel()
    }
}

/** The studio's Google Pay settings: production, the country of the studio's currency, the app's name as merchant. */
fun googlePayConfig(context: Context): GooglePayLauncher.Config = GooglePayLauncher.Config(
    GooglePayEnvironment.Production,
    POSPaymentUtils.getCurrencyFormat().currency?.currencyCode?.take(2) ?: "US",
    context.getString(R.string.bma_app_name),
)
