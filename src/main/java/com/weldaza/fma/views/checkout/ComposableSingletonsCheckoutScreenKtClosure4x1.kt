/*
 * A singleton CheckoutEvent handler that accepts any event and ignores it.
 */
package com.weldaza.fma.views.checkout

import com.weldaza.fma.views.viewmodels.CheckoutEvent

internal object ComposableSingletonsCheckoutScreenKtClosure4x1 : Function1<CheckoutEvent, Unit> {
  override fun invoke(it: CheckoutEvent) {
  }
}
