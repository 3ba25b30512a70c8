/*
 * Finds a gender option by name, ignoring case; a null name returns null, and the first match
 * wins.
 */
package app.mapper3

import app.model.GenderOption

internal fun List<GenderOption>.findByName(name: String?): GenderOption? {
    return name?.let { genderName ->
        find { it.name.equals(genderName, ignoreCase = true) }
    }
}
