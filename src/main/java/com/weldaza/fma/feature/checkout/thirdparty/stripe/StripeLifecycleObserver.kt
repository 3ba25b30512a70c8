package com.weldaza.fma.feature.checkout.thirdparty.stripe

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.stripe.android.paymentsheet.PaymentSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Things this class does...
 * 1. Initializes the PaymentSheet object that is needed for Stripe
 * 2. Registers itself for when the Activity is in the resume state and listen for when to present
 * the Stripe sheet
 */
class StripeLifecycleObserver(
    private val activity: BmaAppCompatActivity,
    private val controller: StripeController
) : DefaultLifecycleObserver {

    private lateinit var paymentSheet: PaymentSheet
    private var collectionJob: Job? = null

    init {
        // Register LifeCycleObserver instance with BMA
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Initialize PaymentSheet object needed for Stripe
        paymentSheet = PaymentSheet(activity, controller::onPaymentSheetResult)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Cancel any earlier collector so a pause/resume cycle doesn't leave two collectors
        // presenting the same action twice.
        collectionJob?.cancel()
        collectionJob = CoroutineScope(Dispatchers.Main).launch {
            controller.pendingPresentations.collect { action ->
                action(paymentSheet)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Collection stops on stop, not pause; the cancel in onResume covers the pause/resume
        // case.
        collectionJob?.cancel()
    }
}
