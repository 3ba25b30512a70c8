package app.mapper3

import com.weldaza.fma.core.data.cache.entities.CachedCountry
import app.model.Country

/**
 * Finds a country matching the given locale's country code, or returns the first
 * country in the collection as a fallback.
 *
 * @param locale The locale containing the country code to match (e.g., Locale.US)
 * @return The matching country entity, or the first country if no match is found
 *
 */
internal fun List<Country>.findByLocale(locale: java.util.Locale): Country {
    // first() throws NoSuchElementException on an empty list, so callers need at least one
    // country.
    return findByCode(locale.country) ?: this.first()
}

/**
 * The match is exact and case-sensitive. A null code returns null without scanning, and on
 * duplicate codes the first wins.
 */
internal fun List<Country>.findByCode(code: String?): Country? {
    return code?.let { countryCode ->
        firstOrNull { it.code == countryCode }
    }
}


internal fun Country.toEntity(): CachedCountry {
    return CachedCountry(
        id = id,
        name = name,
        code = code,
        phoneCode = phoneCode
    )
}
