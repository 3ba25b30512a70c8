/*
 * Tracks a profile field's value through four states. Only Validated carries a ValidationResult,
 * which the helpers below turn into an error or a failure flag.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator.ValidationError

sealed class FieldState<T> private constructor(open val value: T) {

    @Suppress("UNCHECKED_CAST")
    data class Unset<T>(override val value: T = null as T) : FieldState<T>(value)

    data class Pending<T>(override val value: T) : FieldState<T>(value)

    data class Validated<T>(
        override val value: T,
        val result: ValidationResult
    ) : FieldState<T>(value)

    data class Original<T>(override val value: T) : FieldState<T>(value)

    fun asValidated(): Validated<T>? = this as? Validated

    /**
     * Runs block only for a Validated field whose result is Invalid; every other state or result
     * gives null.
     */
    fun <R> mapValidated(block: (ValidationError) -> R): R? {
        val validated = asValidated() ?: return null
        return when (val result = validated.result) {
            is ValidationResult.Invalid -> block(result.reason)
            else -> null
        }
    }

    fun hasFailure(): Boolean {
        val validated = asValidated() ?: return false
        return validated.result is ValidationResult.Invalid
    }

    /**
     * Null for Unset whatever value it holds, so callers can tell a missing input apart.
     */
    val valueIfSet: T?
        get() = if (this is Unset) null else value
}
