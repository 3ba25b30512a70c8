/*
 * Boolean form field; entity may be null but displayValue never is.
 */
package com.weldaza.fma.feature.profile.presentation

data class BooleanFieldView(
    override val isVisible: Boolean,
    override val isEnabled: Boolean,
    override val error: String?,
    override val displayValue: Boolean,
    override val entity: Boolean?
): FieldView<Boolean?, Boolean>
