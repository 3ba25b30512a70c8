/*
 * Closed set of view states: an error with an int string id, an error holding a cart error result,
 * cancelled, an authentication redirect carrying its url, or none.
 */
package com.weldaza.fma.views.viewmodels

import app.checkout.state.CartResult

sealed interface ViewState {
    class StringErrorState(errorStringId: Int) : ViewState {
        val errorStringId: Int = errorStringId
    }

    class ErrorState(error: CartResult.ErrorResult) : ViewState {
        val error: CartResult.ErrorResult = error
    }

    /**
     * Carries no data, so one shared instance serves everywhere, as with NoneState.
     */
    object CancelledState : ViewState
    class AuthRedirectState(authenticationRedirectUrl: String) : ViewState {
        /**
         * @return The url to redirect the user to.
         */
        val authenticationRedirectUrl: String = authenticationRedirectUrl
    }

    object NoneState : ViewState
}
