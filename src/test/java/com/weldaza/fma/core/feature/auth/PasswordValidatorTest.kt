/*
 * Tests the PasswordValidator resolved from the global Koin context. Its validate returns the list
 * of rules a password breaks, and the list is empty when the password passes. The empty string
 * breaks every rule, in a fixed order, and each other sample breaks exactly one rule.
 */
package com.weldaza.fma.core.feature.auth

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult.PasswordEmpty
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult.PasswordMissingDigitOrSymbol
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult.PasswordMissingLowercase
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult.PasswordMissingUppercase
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult.PasswordTooShort
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The password rules of the validator that the app's authentication module provides. */
@RunWith(RobolectricTestRunner::class)
class PasswordValidatorTest {
    /**
     * A getter, so every use asks Koin again rather than holding one instance across tests.
     */
    private val validator get() = GlobalContext.get().get<PasswordValidator>()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun strongPasswordPasses() {
        // Ten characters with uppercase, lowercase and digits.
        assertEquals(emptyList<Any>(), validator.validate("Studio2026"))
    }

    @Test
    fun eachBrokenRuleIsReported() {
        assertEquals(
            listOf(PasswordEmpty, PasswordTooShort, PasswordMissingLowercase, PasswordMissingUppercase, PasswordMissingDigitOrSymbol),
            validator.validate("")
        )
        // Three characters of every required kind, so length is the only failure.
        assertEquals(listOf(PasswordTooShort), validator.validate("Ab1"))
        // The '#' counts as a symbol and the length suffices, so only uppercase is missing.
        assertEquals(listOf(PasswordMissingUppercase), validator.validate("studio#yoga"))
        // Uppercase and digits are present; lowercase is missing.
        assertEquals(listOf(PasswordMissingLowercase), validator.validate("STUDIO 2026"))
        // Upper and lower case without any digit or symbol.
        assertEquals(listOf(PasswordMissingDigitOrSymbol), validator.validate("StudioYoga"))
    }
}
