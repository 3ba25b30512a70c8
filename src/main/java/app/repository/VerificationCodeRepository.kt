package app.repository

import app.request.VerificationEmailRequest

interface VerificationCodeRepository {
    suspend fun requestVerificationCode(
        verificationParams: VerificationEmailRequest
    ): String
}
