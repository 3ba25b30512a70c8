/*
 * Reports validation as either valid or invalid with one or more error reasons.
 */
package com.weldaza.fma.feature.profile.presentation

sealed class ValidationResult {

    object Valid : ValidationResult()

    data class Invalid(
        val reason: ProfileEditorValidator.ValidationError,
        val additionalReasons: List<ProfileEditorValidator.ValidationError> = emptyList()
    ) : ValidationResult() {

        /**
         * The first item is always reason; for example, reason A with additional reasons B and C
         * gives A, B, C.
         */
        val allReasons: List<ProfileEditorValidator.ValidationError>

        init {
            allReasons = listOf(reason) + additionalReasons
        }
    }
}
