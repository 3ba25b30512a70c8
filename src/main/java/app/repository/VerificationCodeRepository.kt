/*
 * Requests a verification code for an email request and returns it as a String.
 */
package app.repository

import request.VerificationEmailRequest

interface VerificationCodeRepository {
    suspend fun requestVerificationCode(
        verificationParams: VerificationEmailRequest
    ): String
}
