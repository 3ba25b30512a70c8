package com.weldaza.fma.feature.login.domain.interactor.result

/** What is wrong with a field of the sign-in form. */
enum class LoginValidationError {
    /**
     * Raised for a blank username, including one made only of spaces.
     */
    ERROR_USERNAME_PRESENCE,
    /**
     * Raised only for an empty password.
     */
    ERROR_PASSWORD_PRESENCE,
}
