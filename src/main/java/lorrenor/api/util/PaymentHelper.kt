package lorrenor.api.util

import com.android.volley.VolleyError
import com.weldaza.fma.Application
import com.weldaza.fma.core.functional.isZero
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserId
import com.weldaza.fma.util.POSCache
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.util.TaskCallback
import java.util.concurrent.atomic.AtomicInteger
import org.koin.java.KoinJavaComponent
import api.PosApi

/**
 * Helps with several tasks when dealing with payment methods specifically with payments
 */
internal object PaymentHelper {

    /**
     * Supplies the user id used for the POS requests
     */
    private val familyAccountsInteractor = KoinJavaComponent.inject<GetRelatedUserId>(GetRelatedUserId::class.java)

    /**
     * Each success counts one removal down. True is reported only when the count reaches zero, so
     * with 3 removals only the third success reports it.
     */
    private fun handleRemoveSuccess(numberOfPaymentMethodsToRemoveTracker: AtomicInteger,
                                    callback: TaskCallback<Boolean?>?, callbackObj: HttpResponseMessage) {
        if (numberOfPaymentMethodsToRemoveTracker.decrementAndGet() <= 0) {
            callback?.onTaskComplete(true)
        }
    }

    private fun handleRemoveFailure(callback: TaskCallback<Boolean?>?, error: VolleyError) {
        callback?.onTaskComplete(false)
    }

    /**
     * Adds the payment method to the cart and reports true or false through callback, depending on
     * how the add request ends.
     */
    private fun submitPaymentMethod(siteId: Int, userId: String?, paymentMethod: PaymentMethod,
                                    callback: TaskCallback<Boolean?>?,
                                    callbackObj: HttpResponseMessage?) {
        PosApi.addCartPayment(siteId, userId, paymentMethod,
                { item -> handlePaymentSuccess(callback, item) },
                { error -> handlePaymentFailure(callback, error) },
        )
    }

    private fun handlePaymentSuccess(callback: TaskCallback<Boolean?>?, cartPaymentItem: CartPaymentItem) {
        callback?.onTaskComplete(true)
    }

    private fun handlePaymentFailure(callback: TaskCallback<Boolean?>?, error: VolleyError?) {
        callback?.onTaskComplete(false)
    }

    /**
     * Each success counts one removal down. When the count reaches zero, paymentsAllRemoved runs,
     * which submits the new payment method.
     */
    private fun handleAllRemovedSuccess(numberPaymentMethodsToRemoveTracker: AtomicInteger,
                                        paymentsAllRemoved: TaskCallback<HttpResponseMessage>,
                                        callbackObj: HttpResponseMessage) {
        if (numberPaymentMethodsToRemoveTracker.decrementAndGet() <= 0) {
            paymentsAllRemoved.complete()
        }
    }

    private fun handleAllRemovedFailure(callback: TaskCallback<Boolean?>?, error: VolleyError) {
        callback?.onTaskComplete(false)
    }

    /**
     * Checks to see if the shopping cart has any payment items that are designated as
     * alternate payment types
     *
     * @return true if the cart has at least one alternate payment method
     */
    fun hasAlternatePayment(posCache: POSCache): Boolean {
        // A missing cart counts as having no alternate payment.
        return posCache.getCart()?.hasAlternatePaymentItems() ?: false
    }

    /**
     * Returns the names of the supported alternate payment types
     *
     * @return A new array with the alternate payment type names
     */
    fun getAlternatePaymentTypes(): Array<String> =
        arrayOf("iDeal", "Klarna", "Bancontact", "GooglePay", "Alipay", "Twint", "Fpx")

    /**
     * Determines whether the given order requires an alternate payment type.  This is the case
     * when the cart total is not zero and at least one alternate payment method is available.
     *
     * @return true if the order requires an alternate payment type to be completed.
     */
    fun isAlternatePaymentRequired(posCache: POSCache): Boolean {
        // The inner return leaves the function directly. False when there is no cart or no cached
        // payment methods.
        return posCache.getCart()?.let { cart ->
            return !cart.cartTotal.isZero && posCache.getPaymentMethods()?.any { ((it.isAlternatePayment)) } ?: false
        } ?: false
    }

    /**
     * Removes any alternate payment(s) from the user's shopping cart
     *
     * @param callback A `TaskCallback` indicating success or failure of the alternate
     * payment removal
     */
    fun removeAlternatePayments(cart: Cart?, callback: TaskCallback<Boolean?>?) {
        val userId = familyAccountsInteractor.value.getUserId()

        // The !! throws if the current site has no id.
        val siteId =
            Application.getInstance().getSessionManager().getCurrentSite().siteId!!.toInt()

        // All removal callbacks share this counter and may finish in any order, so the count is
        // kept atomic.
        val numberPaymentMethodsToRemoveTracker = AtomicInteger(0)

        // A null cart or a null payments list is reported as success.
        cart?.payments?.let { allPaymentItems ->
            val alternatePaymentItems: MutableList<CartPaymentItem> = mutableListOf()
            for (paymentItem in allPaymentItems) {
                if (paymentItem.paymentMethod.isAlternatePayment) {
                    alternatePaymentItems.add(paymentItem)
                }
            }

            // The count is set before any request is sent, so no early callback can see zero too
            // soon.
            numberPaymentMethodsToRemoveTracker.set(alternatePaymentItems.size)

            // With nothing to remove, success is reported at once and the loop below sends no
            // requests.
            if (alternatePaymentItems.isEmpty()) {
                callback?.onTaskComplete(true)
            }

            for (altPaymentItem in alternatePaymentItems) {
                val paymentId: String = altPaymentItem.id
                PosApi.removeCartPayment(
                    siteId, userId, paymentId,
                    { callbackObj -> handleRemoveSuccess(numberPaymentMethodsToRemoveTracker, callback, callbackObj) },
                    { error -> handleRemoveFailure(callback, error) }
                )
            }
        } ?: callback?.onTaskComplete(true)
    }

    /**
     * Updates the application POSCache with the supported alternate payment types
     */
    fun applyAlternatePaymentTypes(posCache: POSCache?) {
        // Does nothing when posCache or its consumption map is null.
        posCache?.let { posCache ->
            posCache.getConsumptionMap()?.setAlternatePaymentTypes(getAlternatePaymentTypes().toList())
        }
    }

    /**
     * Removes every payment from the cart and then adds the given payment method.
     */
    fun removePaymentMethod(cart: Cart?, paymentMethod: PaymentMethod, siteId: Int, callback: TaskCallback<Boolean?>?) {
        val userId = familyAccountsInteractor.value.getUserId()
        val paymentsAllRemoved = TaskCallback<HttpResponseMessage> { callbackObj ->
            submitPaymentMethod(siteId, userId, paymentMethod, callback, callbackObj)
        }

        // Counts every cart payment, not only alternate ones. A null cart or null payments list
        // gives 0.
        val numberPaymentMethodsToRemoveTracker = AtomicInteger(cart?.payments?.size ?: 0)

        // With no payments to remove, the new payment method is submitted right away.
        if (numberPaymentMethodsToRemoveTracker.get() == 0) {
            paymentsAllRemoved.complete()
        } else {
            cart?.payments?.let { cartPayments ->
                for (i in cartPayments.indices) {
                    // Any failed removal reports false to callback, and then the new payment
                    // method is not submitted.
                    PosApi.removeCartPayment(
                        siteId, userId, cartPayments[i].id,
                        { callbackObj -> handleAllRemovedSuccess(numberPaymentMethodsToRemoveTracker, paymentsAllRemoved, callbackObj) },
                        { error -> handleAllRemovedFailure(callback, error) }
                    )
                }
            }
        }
    }
}
