/*
 * Maps province lists to autocomplete items, and a province field state to its view model. The
 * none-region entry is removed from both the current selection and the list of choices.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.Province2
import com.weldaza.fma.core.functional.AutoCompleteAdapter.AutoCompleteItem
import com.weldaza.fma.feature.authentication.presentation.mapper.toTitleCaseName
import com.weldaza.fma.feature.profile.domain.isNoneRegion
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFieldView
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator

/**
 * The shown text is the title-cased name, but search matches either the raw name or the province
 * code.
 */
internal fun List<Province2>.toAutoCompleteOptions(): List<AutoCompleteItem<Province2>> = map {
    AutoCompleteItem(
        value = it,
        displayName = it.toTitleCaseName(),
        searchTerms = listOf(
            it.name,
            it.code,
        ),
    )
}

internal fun FieldState<Province2?>.toProvinceEditorState(
    required: Boolean,
    options: List<Province2>,
    notApplicableText: String,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String,
): AutoCompleteFieldView<Province2?> {
    // A stored none-region selection is treated as no selection, so entity and displayValue both
    // become null.
    val selectedValue = valueIfSet?.takeUnless { it.isNoneRegion() }
    val availableOptions = options.filterNot { it.isNoneRegion() }
    // When the options are empty or every one is a none-region, a required field stays visible but
    // is disabled, and notApplicableText is shown as helper text.
    val isNotApplicable = availableOptions.isEmpty()
    return AutoCompleteFieldView(
        isVisible = required,
        isEnabled = required && !isNotApplicable,
        error = mapValidated(errorMapper),
        entity = selectedValue,
        displayValue = selectedValue?.toTitleCaseName(),
        loading = false,
        items = availableOptions.toAutoCompleteOptions(),
        helperText = notApplicableText.takeIf { isNotApplicable },
    )
}
