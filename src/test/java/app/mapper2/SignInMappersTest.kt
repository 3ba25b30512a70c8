/*
 * Checks that identity token claims map to the signed-in user and that login error bodies map to
 * login results according to their type field.
 */
package app.mapper2

import app.model.LoginResult
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload
import com.weldaza.fma.core.data.remote.model.LoginError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SignInMappersTest {

    @Test
    fun tokenClaimsBecomeThePrimaryUserOnlyWhenComplete() {
        val payload = Gson().fromJson(
            """{"sub":"u-1","email":"a@b.c","firstName":"Ada","lastName":"Lovelace"}""",
            IdentityJwtPayload::class.java
        )
        val user = payload.toProfileUser()!!
        assertEquals(listOf("u-1", "a@b.c", "Ada", "Lovelace"), listOf(user.id.value, user.email, user.firstName, user.lastName))

        // With lastName missing, no user is built; the null receiver case shows that toProfileUser
        // is an extension on the nullable type.
        assertNull(payload.copy(lastName = null).toProfileUser())
        assertNull((null as IdentityJwtPayload?).toProfileUser())
    }

    @Test
    fun loginErrorsByProblemType() {
        val error = Gson().fromJson(
            """{"type":"migration-required","username":"ada","firstName":"Ada","lastName":"L","countryCode":"GB"}""",
            LoginError::class.java
        )
        // "migration-required" carries the username, both names and the country code into the
        // result.
        assertEquals(LoginResult.LoginErrorMigration("ada", "Ada", "L", "GB"), error.toLoginFailure())
        assertEquals(LoginResult.LoginLocked, LoginError(type = "account-locked").toLoginFailure())
        // An unlisted type gives LoginErrorUnknown with the detail text, and with no detail at all
        // the text is empty.
        assertEquals(LoginResult.LoginErrorUnknown("boom"), LoginError(type = "teapot", detail = "boom").toLoginFailure())
        assertEquals(LoginResult.LoginErrorUnknown(""), LoginError().toLoginFailure())
    }
}
