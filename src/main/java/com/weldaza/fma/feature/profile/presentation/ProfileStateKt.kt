/*
 * Combines validation results with Valid acting as identity, so any Invalid wins.
 */
package com.weldaza.fma.feature.profile.presentation

/**
 * Combine [ValidationResult] from different sources.
 */
fun ValidationResult.merge(other: ValidationResult): ValidationResult =
    when (this) {
        ValidationResult.Valid -> other
        is ValidationResult.Invalid -> when (other) {
            ValidationResult.Valid -> this
            is ValidationResult.Invalid -> copy(
                additionalReasons = additionalReasons + other.allReasons
            )
        }
    }
