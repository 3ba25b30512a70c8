/*
 * Records one logout: when it happened, when the token was issued and when it expires, which user,
 * why, and where it came from. LogoutSource is a sealed hierarchy of four origins, and each one
 * overrides toString to show at most one short identifying field. The event's own toString prints
 * a multi-line summary that omits the token signature and expiration.
 */
package app.model

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import java.time.Instant

data class UserLogoutEvent (
    val loggedOutAt: Instant,
    val tokenIssuedAt: Instant,
    val userId: IdentityUserId,
    val logoutReason: LogoutReason,
    val source: LogoutSource,
    val tokenSignature: String,    // Signature portion of the auth token
    val tokenExpiration: Instant
) {

    sealed class LogoutSource {

        data class UserLoggedOut(val screen: String) : LogoutSource() {
            override fun toString(): String {
                return "UserLoggedOut($screen)"
            }
        }

        /**
         * The three fields are mutable and feed equals and hashCode, so changing them changes both
         * equality and hash.
         */
        class MbDataServiceAuth protected constructor() : LogoutSource() {
            var authToken: String? = null
            var statusCode: Int? = null
            var message: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MbDataServiceAuth) return false

                if (authToken != other.authToken) return false
                if (statusCode != other.statusCode) return false
                if (message != other.message) return false

                return true
            }

            override fun hashCode(): Int {
                // Each null field contributes 0 to the hash; for example, when all three fields
                // are null the result is 0.
                var result = authToken?.hashCode() ?: 0
                result = 31 * result + (statusCode?.hashCode() ?: 0)
                result = 31 * result + (message?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                // Only statusCode appears here, so authToken and message stay out of the string
                // form.
                return "MbDataServiceAuth($statusCode)"
            }
        }

        data class DexusAuth(
                val triggeringRequestUrl: String?,
                val triggeringResponseCode: Int?,
                val triggeringResponseMessage: String?,
                val tokenResponseCode: Int?,
                val tokenResponseMessage: String?
        ) : LogoutSource() {
            /**
             * Only the triggering URL is shown; the response codes and messages are left out of
             * the string.
             */
            override fun toString(): String {
                return "DexusAuth($triggeringRequestUrl)"
            }
        }

        object AppInitializationRefresh : LogoutSource() {
            override fun toString(): String {
                return "AppInitializationRefresh"
            }
        }
    }

    override fun toString(): String {
        // trimIndent strips the common indent and the blank first and last lines, so the text
        // starts at "UserLogoutEvent(".
        return """
            UserLogoutEvent(
                loggedOutAt = $loggedOutAt
                logoutReason = $logoutReason
                source = $source
                tokenIssuedAt = $tokenIssuedAt
                userId  = $userId
            )
        """.trimIndent()
    }
}
