/*
 * Turns ReferralType lists into autocomplete items, and a country field state into the view model
 * for an autocomplete field. Each option uses its name both as the shown text and as its only
 * search term.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.ReferralType
import com.weldaza.fma.core.functional.AutoCompleteAdapter.AutoCompleteItem
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFieldView
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator

internal fun List<ReferralType>.toAutoCompleteOptions(): List<AutoCompleteItem<ReferralType>> = map {
    AutoCompleteItem(
        value = it,
        displayName = it.name,
        searchTerms = listOf(it.name),
    )
}

internal fun FieldState<ReferralType?>.toCountryEditorState(
    required: Boolean,
    options: List<ReferralType>,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String,
): AutoCompleteFieldView<ReferralType?> {
    // Visibility and enabled state both follow required, so a field that is not required is hidden
    // and disabled. The shown text is the selected value's name, or null when valueIfSet is null.
    val selectedValue = valueIfSet
    return AutoCompleteFieldView(
        isVisible = required,
        isEnabled = required,
        error = mapValidated(errorMapper),
        entity = selectedValue,
        displayValue = selectedValue?.name,
        loading = false,
        items = options.toAutoCompleteOptions(),
        helperText = null,
    )
}
