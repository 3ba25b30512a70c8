/*
 * Tests the form validators and the sign-in error mapping on plain instances, without Koin or
 * Robolectric. The validators return error lists, empty when the input passes. refusedSignIn runs
 * SubmitLogin on a repository whose saveSession throws a chosen VolleyError, and reads the
 * LoginResult from the LoginAttemptException that comes out. ProblemMapper is checked with one
 * known and one unknown problem type.
 */
package com.weldaza.fma.feature.authentication

import app.model.LoginResult
import app.query.SessionEntity
import app.repository.AuthSessionRepository
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.ServerError
import com.android.volley.VolleyError
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.exception.LoginAttemptException
import com.weldaza.fma.core.data.remote.model.Problem
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccountSubjectValidator
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccountValidator
import com.weldaza.fma.feature.authentication.domain.interactor.param.CreateAccountSubject
import com.weldaza.fma.feature.login.domain.interactor.LoginCredentials
import com.weldaza.fma.feature.login.domain.interactor.LoginCredentialsInteractor
import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError
import createaccount.CreateAccountSubjectParams
import createaccount.CreateAccountValidationInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import mapper.ProblemMapper
import model.AuthError
import org.junit.Assert.assertEquals
import org.junit.Test
import validation.ValidationError

/** The rules the sign-in and account forms rest on, and how refusals map to what the screens show. */
class AccountRulesTest {

    @Test
    fun theSignInFormNeedsAnEmailAndAPassword() {
        val validator = LoginCredentialsInteractor()
        assertEquals(
            listOf(LoginValidationError.ERROR_USERNAME_PRESENCE, LoginValidationError.ERROR_PASSWORD_PRESENCE),
            validator(LoginCredentials(" ", ""))
        )
        // A single-space password counts as present, while a single-space username does not.
        assertEquals(emptyList<LoginValidationError>(), validator(LoginCredentials("member@weldaza.example", " ")))
    }

    @Test
    fun theAccountFieldsFollowTheirRules() {
        val validator = CreateAccountValidator(PasswordValidator())
        // An empty email and a malformed one give different errors.
        assertEquals(listOf(ValidationError.EmailMissing), validator(CreateAccountValidationInput.EmailRule("")))
        assertEquals(listOf(ValidationError.EmailInvalid), validator(CreateAccountValidationInput.EmailRule("member@")))
        // "lowercaseonly" is long enough, so it breaks only the uppercase and digit-or-symbol
        // rules, each wrapped as PasswordRequirement in the validator's order.
        assertEquals(
            listOf(PasswordValidationResult.PasswordMissingUppercase, PasswordValidationResult.PasswordMissingDigitOrSymbol)
                .map { ValidationError.PasswordRequirement(it) },
            validator(CreateAccountValidationInput.PasswordRule("lowercaseonly"))
        )
        assertEquals(listOf(ValidationError.CountryMissing), validator(CreateAccountValidationInput.CountryCodeRule(null)))

        val subjects = CreateAccountSubjectValidator(PasswordValidator())
        // Only the subject varies between the two checks below; the password passes the rules.
        val params = { subject: CreateAccountSubject -> CreateAccountSubjectParams(subject, "Welcome2026!", " ", "Reyes", null) }
        // ALL checks every field: the null country and the blank first name fail.
        assertEquals(listOf(ValidationError.CountryMissing, ValidationError.FirstNameMissing), subjects(params(CreateAccountSubject.ALL)))
        // PASSWORD checks only the password, so the missing country and first name are not
        // reported.
        assertEquals(emptyList<ValidationError>(), subjects(params(CreateAccountSubject.PASSWORD)))
    }

    private fun refusedSignIn(refusal: VolleyError): LoginResult? = runBlocking {
        // Only saveSession is expected to run; the other members error out or answer fixed values.
        val repository = object : AuthSessionRepository {
            override suspend fun refreshToken(refreshToken: String?): AccessToken = error("not asked")
            override fun getSession(): AccessToken = error("not asked")
            override fun hasValidSession() = false
            // Throwing the given VolleyError here is how the refusal enters SubmitLogin.
            override suspend fun saveSession(param: SessionEntity) = throw refusal
            override fun clearSession() = Unit
            override fun observeSessionValid(): Flow<Boolean> = flowOf(false)
        }
        (runCatching { SubmitLogin(repository)(SessionEntity("member@weldaza.example", "x", -99)) }
            .exceptionOrNull() as? LoginAttemptException)?.loginResult
    }

    /**
     * Volley's response: status 400, the body as bytes, not-modified false, network time 0, no
     * headers.
     */
    private fun answer(body: String) = ServerError(NetworkResponse(400, body.toByteArray(), false, 0, emptyList()))

    @Test
    fun aRefusedSignInCarriesTheIdentityServersReason() {
        // Type "unauthorized" maps to LoginErrorUnauthorized.
        assertEquals(LoginResult.LoginErrorUnauthorized(0), refusedSignIn(answer("""{"error":"invalid_grant","type":"unauthorized"}""")))
        // "account-unverified" maps to LoginCancelled and "account-locked" to LoginLocked.
        assertEquals(LoginResult.LoginCancelled, refusedSignIn(answer("""{"type":"account-unverified"}""")))
        assertEquals(LoginResult.LoginLocked, refusedSignIn(answer("""{"type":"account-locked"}""")))
        // Without a type, the raw body is kept in LoginErrorUnknown.
        assertEquals(LoginResult.LoginErrorUnknown("""{"error":"invalid_grant"}"""), refusedSignIn(answer("""{"error":"invalid_grant"}""")))
        // A NoConnectionError carries no response and maps to LoginNetworkError.
        assertEquals(LoginResult.LoginNetworkError, refusedSignIn(NoConnectionError()))
    }

    @Test
    fun anAccountProblemNamesItsError() {
        assertEquals(AuthError.UserAlreadyExists, ProblemMapper.map(Problem("user-already-exists")))
        // An unrecognised type is kept as its text in AuthError.Unknown.
        assertEquals(AuthError.Unknown("rate-limited"), ProblemMapper.map(Problem("rate-limited")))
    }
}
