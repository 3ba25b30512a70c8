/*
 * Asks the verification-code repository to send a verification email to the given address, tagged
 * with the site ID of the currently selected location.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import app.model.UseCase
import params.RequestVerificationEmailParam
import app.repository.VerificationCodeRepository
import request.VerificationEmailRequest

class RequestVerificationEmailSent (
    private val userGatewayRepository: VerificationCodeRepository,
    private val getSelectedLocation: GetSelectedLocation
) : UseCase<RequestVerificationEmailParam, Unit> {
    override suspend operator fun invoke(params: RequestVerificationEmailParam?) {
        // A null param throws before the location lookup or any repository call.
        if (params == null) throw IllegalStateException("Missing arguments")
        val siteId = getSelectedLocation.fetchSelectedLocation().siteId

        // If the repository returns null, this throws an IllegalStateException with "Missing
        // arguments"; a non-null result is discarded.
        checkNotNull(
            userGatewayRepository.requestVerificationCode(
                VerificationEmailRequest(
                    params.email,
                    siteId
                )
            )
        ) {
            "Missing arguments"
        }
    }
}
