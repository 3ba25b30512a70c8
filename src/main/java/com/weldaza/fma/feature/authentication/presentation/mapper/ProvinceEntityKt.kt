/*
 * Title-cases each space-separated word of a province name in the default locale, so "NEW south
 * WALES" reads "New South Wales".
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import java.util.Locale
import com.weldaza.fma.feature.authentication.presentation.mapper.ProvinceEntity

val ProvinceEntity.nameTitleCase: String
    get() {
        val locale = Locale.getDefault()
        // Consecutive spaces produce empty words, which are kept, so the original spacing is
        // preserved.
        return name.split(" ")
            .joinToString(" ") { nameString ->
                nameString.lowercase(locale).replaceFirstChar { character ->
                    if (character.isLowerCase()) character.titlecase(locale) else character.toString()
                }
            }
    }
