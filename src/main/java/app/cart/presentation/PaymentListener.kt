package app.cart.presentation

import com.mindbodyonline.android.util.TaskCallback

/** Hears that a cart's payments were made (or not) and tells the presenter's cart screen. */
class PaymentListener(private val presenter: CartCheckoutPresenter) : TaskCallback<Boolean?> {
    override fun onTaskComplete(result: Boolean?) {
        // A null result is passed on as it is, and the presenter decides what it means.
        CartCheckoutPresenter.notifyCartUpdated(presenter, result)
    }
}

/** Hears that a package cart's payments were made (or not): the sale is then complete. */
class PackagePaymentListener(private val presenter: CartCheckoutPresenter) : TaskCallback<Boolean?> {
    override fun onTaskComplete(result: Boolean?) {
        // Unlike PaymentListener, this ends the sale instead of refreshing the cart.
        CartCheckoutPresenter.notifySaleCompleted(presenter, result)
    }
}
