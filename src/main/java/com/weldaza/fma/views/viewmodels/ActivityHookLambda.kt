/*
 * Wires the checkout view model's Stripe and Google Pay controllers to an activity: calling this
 * function object builds one lifecycle observer for each, passing the activity together with the
 * matching controller taken from the model.
 */
package com.weldaza.fma.views.viewmodels

import com.weldaza.fma.feature.checkout.thirdparty.googlepay.GooglePayLifecycleObserver
import com.weldaza.fma.feature.checkout.thirdparty.stripe.StripeLifecycleObserver
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

internal class ActivityHookLambda(model: CheckoutViewModel) : (BmaAppCompatActivity) -> Unit {
    private val model: CheckoutViewModel = model
    override fun invoke(p1: BmaAppCompatActivity) {
        attachObservers(p1)
    }

    fun attachObservers(activity: BmaAppCompatActivity) {
        StripeLifecycleObserver(activity, model.stripeController)
        GooglePayLifecycleObserver(activity, model.googlePayController)
    }

}
