/*
 * Turns a country list into autocomplete entries and wraps a country field state into an
 * autocomplete field view. countryField passes its options through countryAutoCompleteItems, so
 * each entry shows the title-cased name and can be matched by code, name and locale-derived names.
 * Visibility and enablement both follow required, loading is always false, and there is never
 * helper text.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.Country
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.authentication.presentation.mapper.nameTitleCase
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFieldView
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import java.util.Locale

/**
 * Builds a Country's autocomplete terms: always [Country.code] and [Country.name]; when a [java.util.Locale]
 * for [Country.code] is found in [locales], also its `iso3Country` and `displayCountry`.
 */
fun List<Country>.countryAutoCompleteItems(
    locales: Array<Locale> = Locale.getAvailableLocales()
): List<AutoCompleteAdapter.AutoCompleteItem<Country>> =
    map { country ->
        AutoCompleteAdapter.AutoCompleteItem(
            value = country,
            displayName = country.nameTitleCase,
            searchTerms = buildList {
                add(country.code)
                add(country.name)
                // Only the first available locale whose country equals the code is used, so a
                // country shared by several language locales adds one pair of terms; no match adds
                // none.
                locales.firstOrNull { it.country == country.code }?.let { locale ->
                    add(locale.isO3Country)
                    // displayCountry is rendered in the device's default display locale, not the
                    // matched one, so this term follows the user's language.
                    add(locale.displayCountry)
                }
            }
        )
    }

/**
 * Maps a [Country] field state to an [AutoCompleteFieldView] offering [options].
 */
fun FieldState<Country?>.countryField(
    required: Boolean,
    options: List<Country>,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String
): AutoCompleteFieldView<Country?> = AutoCompleteFieldView(
    isVisible = required,
    isEnabled = required,
    error = mapValidated(errorMapper),
    entity = valueIfSet,
    displayValue = valueIfSet?.let { it.nameTitleCase },
    loading = false,
    items = options.countryAutoCompleteItems(),
    helperText = null
)
