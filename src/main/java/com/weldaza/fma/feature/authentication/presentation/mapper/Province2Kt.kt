package com.weldaza.fma.feature.authentication.presentation.mapper

import app.model.Province2
import java.util.Locale

/** The province's name with each word in title case ("NEW SOUTH WALES" → "New South Wales"). */
fun Province2.toTitleCaseName(): String {
    val locale = Locale.getDefault()
    // Splits on single spaces only; a hyphenated word capitalizes its first letter alone, e.g.
    // "SAINT-LAURENT" gives "Saint-laurent".
    return name.split(" ")
        .joinToString(" ") { nameString ->
            nameString.lowercase(locale).replaceFirstChar { character ->
                if (character.isLowerCase()) character.titlecase(locale) else character.toString()
            }
        }
}
