/*
 * Turns the user gateway's create-user answer into the app's result of the created account.
 */
package mapper

import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import model.CreateAccountResult
import request.CreateIdentityUserResponse

/** The created account, from the user gateway's answer. */
object CreateIdentityUserResponseMapper {
    /**
     * A missing id or e-mail becomes an empty string; the id string then goes through fromString.
     */
    fun map(response: CreateIdentityUserResponse): CreateAccountResult =
        CreateAccountResult(
            identityUserId = response.id.orEmpty().fromString(),
            email = response.email.orEmpty(),
        )
}
