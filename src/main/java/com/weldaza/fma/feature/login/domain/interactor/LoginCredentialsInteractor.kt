package com.weldaza.fma.feature.login.domain.interactor

import app.model.Transformer
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError

/** Checks the sign-in form's fields: an e-mail and a password must both be entered. */
class LoginCredentialsInteractor : Transformer<LoginCredentials, List<LoginValidationError>> {

    /**
     * A username of only spaces counts as missing.
     */
    fun validateUsername(username: String): List<LoginValidationError> =
        listOfNotNull(LoginValidationError.ERROR_USERNAME_PRESENCE.takeIf { username.isBlank() })

    /**
     * Only an empty password is missing; one made only of spaces passes.
     */
    fun validatePassword(password: String): List<LoginValidationError> =
        listOfNotNull(LoginValidationError.ERROR_PASSWORD_PRESENCE.takeIf { password.isEmpty() })

    /**
     * A null parameter throws. Both errors can be returned together, with the username's first.
     */
    override fun invoke(param: LoginCredentials?): List<LoginValidationError> =
        param?.let { validateUsername(it.username) + validatePassword(it.password) }
            ?: throw IllegalArgumentException("Missing credentials")
}

/** What the member typed into the sign-in form. */
data class LoginCredentials(val username: String, val password: String)
