/*
 * Wraps a PaymentMethod as the selected action type that allocation maps use as keys.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.state.PaymentMethodTypeAction

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod

fun PaymentMethod.toPaymentMethodWrapper() = PaymentMethodTypeAction.PaymentMethodTypeSelected(this)
