/*
 * Checks a country and area against a FlagData block list, ignoring case.
 */
package app.location

fun FlagData.isLocationBlocked(countryToCheck: String, areaToCheck: String): Boolean =
    with(geLocationsToBlock().find { it.getCountry().equals(countryToCheck, ignoreCase = true) }) {
        // Only the first matching country entry counts, and an empty areas list blocks the whole
        // country.
        this != null && (getAreas().size == 0 || getAreas().any { it.equals(areaToCheck, ignoreCase = true) })
    }
