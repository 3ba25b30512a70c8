package com.weldaza.fma.feature.login.domain.interactor

import app.query.SessionEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Checks the sign-in form and, when it is complete, signs the member in at the selected studio: emits
 * [LoginValidationResult.VALIDATION_SUCCESS] as the request goes out and [LoginValidationResult.AUTHORIZATION_SUCCESS]
 * once the session is stored; an incomplete form emits [LoginValidationResult.VALIDATION_FAILURE] and sends nothing.
 */
class ValidateSubmitLogin(
    private val validator: LoginCredentialsInteractor,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val submitLogin: SubmitLogin,
) {
    operator fun invoke(param: LoginCredentials): Flow<LoginValidationResult> = flow {
        // An incomplete form emits once and ends without sending a request.
        if (validator(param).isNotEmpty()) {
            emit(LoginValidationResult.VALIDATION_FAILURE)
            return@flow
        }
        // Emitted before the subscriber id lookup, so collectors see this even if the lookup or
        // the sign-in then throws.
        emit(LoginValidationResult.VALIDATION_SUCCESS)
        val subscriberId = getSelectedLocationSubscriberId.fetchSubscriberId().toLong()
        submitLogin(SessionEntity(param.username, param.password, subscriberId))
        // Reached only after submitLogin returns without throwing.
        emit(LoginValidationResult.AUTHORIZATION_SUCCESS)
    }
}
