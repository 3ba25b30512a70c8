package request

/** Asks to link a connect user to a studio's subscriber, which sends the user a verification link. */
data class RequestVerificationParams(
    val userId: Long,
    val subscriberId: Long,
)
