/*
 * Routes each checkout screen event either to an activity UI action or to the activity's view
 * model. The class is itself a function of CheckoutEvent, so it can be handed straight to the
 * screen as its action callback, and invoke only delegates to handleAction.
 */
package com.weldaza.fma.views

import com.weldaza.fma.views.viewmodels.CheckoutEvent
import com.weldaza.fma.views.viewmodels.CheckoutViewModel

internal class CheckoutActionHandler(private val activity: CheckoutActivity) : (CheckoutEvent) -> Unit {
    fun handleAction(action: CheckoutEvent) {
        // A blank code such as "  " passes false to the gift card or promo entry, and any
        // non-blank text passes true. Events with no branch of their own go to the view model
        // unchanged.
        when (action) {
            CheckoutEvent.Confirm -> activity.startPayment()
            is CheckoutEvent.GiftCodeEntered -> activity.showGiftCardEntry(
                !action.codeInputted.isBlank()
            )
            is CheckoutEvent.PromoCodeEntered -> activity.showPromoCodeEntry(
                !action.codeInputted.isBlank()
            )
            is CheckoutEvent.AccountCreditApplied -> {
                // A credit that is not yet applied opens a prompt first. An applied one is passed
                // on as a new event with the same id and true.
                if (!action.isApplied) {
                    activity.showAccountCreditPrompt(action.accountCreditId)
                } else {
                    val viewModel: CheckoutViewModel = activity.viewModel
                    viewModel.onEvent(CheckoutEvent.AccountCreditApplied(action.accountCreditId, true))
                }
            }
            is CheckoutEvent.Retry -> {
                val viewModel: CheckoutViewModel = activity.viewModel
                // While a gift card can be applied but is not, Retry is held back and the gift
                // card prompt is shown. Otherwise the same Retry goes to the view model.
                if (!viewModel.isGiftCardApplied && viewModel.canApplyGiftCard()) {
                    activity.showGiftCardUsagePrompt()
                } else {
                    viewModel.onEvent(action)
                }
            }
            else -> {
                val viewModel: CheckoutViewModel = activity.viewModel
                viewModel.onEvent(action)
            }
        }
    }

    override fun invoke(action: CheckoutEvent) {
        handleAction(action)
    }
}
