package com.weldaza.fma.feature.buy

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.CheckoutEvent
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.paymentsheet.PaymentSheet
import com.weldaza.bsma.R
import com.weldaza.fma.Application
import com.weldaza.fma.core.functional.SingleLiveEvent2
import com.weldaza.fma.feature.checkout.thirdparty.PaymentIdentity
import com.weldaza.fma.feature.checkout.thirdparty.StripeUiPaymentConfig
import com.weldaza.fma.feature.checkout.thirdparty.getStripeUiPayment
import com.weldaza.fma.feature.checkout.thirdparty.googlepay.googlePayConfig
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.profile.domain.interactor.PurgePasses
import com.weldaza.fma.model.payment.StripeConfiguration
import com.weldaza.fma.util.POSCache
import com.mindbodyonline.connect.utils.POSPaymentUtils
import kotlinx.coroutines.launch
import lorrenor.api.util.PaymentHelper
import lorrenor.api.util.findPaymentMethodByType

/**
 * The point-of-sale checkout's work beside its cart presenter: the buyer (the selected connect user), the third-party
 * payments (a Stripe payment sheet or Google Pay, set up from the cart's Stripe payment), and, once a purchase is
 * completed, the cached passes dropped so that the new pass is read again.
 */
internal class PosCheckoutViewModel(
    private val purgePasses: PurgePasses,
    private val getSelectedConnectUserId: GetSelectedConnectUserId,
) : ViewModel() {

    /** The metadata keys of a cart's Stripe payment. */
    enum class StripePaymentKeys(val key: String) {
        ClientSecret("ClientSecret"),
        PublishableKey("PublishableKey"),
    }

    private val errorEvent = SingleLiveEvent2<Unit>()
    private val stripeConfiguration = SingleLiveEvent2<StripeConfiguration>()
    /**
     * The placeholder buyer until init reads the selected connect user.
     */
    private var client: CheckoutEvent = CheckoutEvent(0)

    init {
        viewModelScope.launch {
            // A failed read is dropped, so [client] keeps id 0.
            runCatching { getSelectedConnectUserId(null) }.getOrNull()?.let { client = it }
        }
    }

    fun getErrorEvent(): LiveData<Unit> = errorEvent

    /** The set-up of the third-party payment started, for the activity to present. */
    fun getStripeConfiguration(): LiveData<StripeConfiguration> = stripeConfiguration

    /** The connect user who buys (his id is 0 until it is read). */
    fun getClient(): CheckoutEvent = client

    fun getGooglePayConfig(context: Context): GooglePayLauncher.Config = googlePayConfig(context)

    /** A purchase went through: the cached passes are dropped so that the member's passes are read again with it. */
    fun notifyCheckoutCompleted() {
        // Launched in the model's scope, so clearing the model before the purge finishes cancels
        // it.
        viewModelScope.launch { purgePasses(Unit) }
    }

    /** Sets up the payment of [cart] through the third party of [paymentType]; a failure is an [getErrorEvent]. */
    fun startAlternatePayment(activity: Activity, userId: String?, paymentType: String, cart: Cart, userViewModel: UserViewModel) {
        val siteId = Application.getInstance().getSettingsStore().getSite().getSiteId().toInt()
        val identity = PaymentIdentity(null, userViewModel.getPrimaryUserName())
        // Whether the cart holds a contract is taken from [cart]. The Stripe payment itself is
        // requested by site, user and payment type.
        val config = StripeUiPaymentConfig(siteId, userId, paymentType, identity, POSPaymentUtils.hasContract(cart))
        viewModelScope.launch {
            // No template, no ClientSecret entry, or a null value throws inside mapCatching. Each
            // case ends as an error event, not a crash.
            getStripeUiPayment(config).mapCatching { payment ->
                payment.templates.first().metadata.first { it.key == StripePaymentKeys.ClientSecret.key }.value!!
            }.onSuccess { clientSecret ->
                stripeConfiguration.value = if (paymentType.equals("GooglePay", ignoreCase = true)) {
                    StripeConfiguration.GooglePayConfiguration(clientSecret)
                } else {
                    StripeConfiguration.StripeGatewayConfiguration(
                        clientSecret, PaymentSheet.Configuration(activity.getString(R.string.bma_app_name))
                    )
                }
            }.onFailure { errorEvent.value = Unit }
        }
    }

    /** The third party paid: the cart is paid with [paymentType] among the cached methods. */
    fun onAlternatePaymentCompleted(posCache: POSCache, paymentType: String) {
        // The alternate payment types are applied to the cache before [paymentType] is looked up
        // among its methods.
        PaymentHelper.applyAlternatePaymentTypes(posCache)
        // Without a consumption map, nothing is added.
        posCache.getConsumptionMap()?.add(findPaymentMethodByType(paymentType, posCache))
    }
}
