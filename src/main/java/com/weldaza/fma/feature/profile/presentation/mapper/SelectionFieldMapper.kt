/*
 * Maps gender options and their field state into an autocomplete field view. selectionField turns
 * options into entries through autoCompleteItems, shows the set value's name as display text, and
 * ties visibility and enablement to required. Loading is always false, and an empty options list
 * yields no entries.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.GenderOption
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFieldView
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator

/**
 * Each option is both displayed and searched by its name alone, so typed text matches only the
 * shown name.
 */
fun List<GenderOption>.autoCompleteItems(): List<AutoCompleteAdapter.AutoCompleteItem<GenderOption>> =
    map { option ->
        AutoCompleteAdapter.AutoCompleteItem(
            value = option,
            displayName = option.name,
            searchTerms = listOf(option.name)
        )
    }

/**
 * Selection-field mapper producing an [AutoCompleteFieldView] from [options]; [notApplicableText] is shown
 * when [options] is empty.
 */
fun FieldState<GenderOption?>.selectionField(
    required: Boolean,
    options: List<GenderOption>,
    notApplicableText: String,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String
): AutoCompleteFieldView<GenderOption?> = AutoCompleteFieldView(
    isVisible = required,
    isEnabled = required,
    error = mapValidated(errorMapper),
    entity = valueIfSet,
    displayValue = valueIfSet?.name,
    loading = false,
    items = options.autoCompleteItems(),
    helperText = if (options.isEmpty()) notApplicableText else null
)
