/*
 * Translates a login error's type string into a LoginResult. It carries the server's detail text
 * or the user's migration data where a case needs them.
 */
package app.mapper2

import app.model.LoginResult
import com.weldaza.fma.core.data.remote.model.LoginError

/**
 * Matching is exact and case-sensitive. Both "expired-password" and any unknown type become
 * LoginErrorUnknown with the detail text, or with empty text when detail is missing. An
 * unauthorized result always carries 0.
 */
fun LoginError.toLoginFailure() = when (type) {
    "unauthorized" -> LoginResult.LoginErrorUnauthorized(0)
    "account-unverified" -> LoginResult.LoginCancelled
    "account-locked" -> LoginResult.LoginLocked
    "expired-password" -> LoginResult.LoginErrorUnknown(detail.orEmpty())
    "subscriber-consumer-conflict" -> LoginResult.LoginRequired
    "subscriber-consumer-existing-link" -> LoginResult.LoginNetworkError
    "external-authentication-failure" -> LoginResult.LoginInProgress
    "migration-required" -> {
        // Migration results copy the username, first and last name, and country code, with missing
        // values as empty strings.
        LoginResult.LoginErrorMigration(
            username = username.orEmpty(),
            firstName = firstName.orEmpty(),
            lastName = lastName.orEmpty(),
            countryCode = countryCode.orEmpty(),
        )
    }

    "manual-migration-required" -> {
        LoginResult.LoginErrorManualMigration(
            username = username.orEmpty(),
            firstName = firstName.orEmpty(),
            lastName = lastName.orEmpty(),
            countryCode = countryCode.orEmpty(),
        )
    }

    else -> LoginResult.LoginErrorUnknown(detail.orEmpty())
}
