/*
 * Builds a country display name by title-casing each space-separated word in the default locale.
 * Words listed in Country.overrides take their mapped spelling instead.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import java.util.Locale
import app.model.Country

val Country.nameTitleCase: String
    get() {
        val locale = Locale.getDefault()
        return name.split(" ")
            .joinToString(" ") { nameString ->
                val nameLowercase = nameString.lowercase(locale)
                // Words found in the overrides map use the mapped spelling instead of title case
                if (Country.overrides.containsKey(nameLowercase)) {
                    // Override keys are looked up in lowercase, and a null mapped value becomes an
                    // empty word.
                    Country.overrides[nameLowercase] ?: ""
                } else {
                    // Lowercasing first and then raising only the first character turns "UNITED
                    // STATES" into "United States".
                    nameString.lowercase(locale).replaceFirstChar { character ->
                        if (character.isLowerCase()) character.titlecase(locale) else character.toString()
                    }
                }
            }
    }
