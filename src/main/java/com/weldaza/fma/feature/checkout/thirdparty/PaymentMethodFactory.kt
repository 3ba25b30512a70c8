package com.weldaza.fma.feature.checkout.thirdparty

/** Builds the presenter of a third party's payment UI for a checkout. */
interface PaymentMethodFactory<T : ThirdPartyPresenter> {
    /**
     * May throw, for example the exception below when the payment lacks its keys.
     */
    suspend fun createPresenter(): T

    companion object {
        /** The payment the third party answered lacks the keys its UI needs. */
        fun missingConfigurationException(): Exception = IllegalStateException("The third-party payment has no client secret or publishable key")
    }
}
