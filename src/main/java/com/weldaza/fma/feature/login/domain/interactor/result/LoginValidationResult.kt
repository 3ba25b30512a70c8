package com.weldaza.fma.feature.login.domain.interactor.result

/** How far a sign-in attempt got: its form was valid (the request is under way), or the member is signed in. */
enum class LoginValidationResult {
    VALIDATION_SUCCESS,
    /**
     * Emitted alone; the flow then ends without sending anything.
     */
    VALIDATION_FAILURE,
    AUTHORIZATION_SUCCESS,
}
