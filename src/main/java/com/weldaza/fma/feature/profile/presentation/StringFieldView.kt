/*
 * Describes a text form field, with its visibility, editability, error message, shown value and
 * entity value.
 */
package com.weldaza.fma.feature.profile.presentation

data class StringFieldView(
    override val isVisible: Boolean,
    override val isEnabled: Boolean,
    override val error: String?,
    override val displayValue: String?,
    override val entity: String?
) : FieldView<String, String>
