/*
 * Holds one auto-complete form field: the selected entity and its display text, the items offered
 * for picking, loading and helper text, plus visibility, enabled and error flags.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.functional.AutoCompleteAdapter.AutoCompleteItem

data class AutoCompleteFieldView<T>(
    override val isVisible: Boolean,
    override val isEnabled: Boolean,
    override val error: String?,
    override val entity: T?,
    override val displayValue: String?,
    val loading: Boolean,
    val items: List<AutoCompleteItem<T>>,
    val helperText: String?,
): FieldView<T?, String?>
