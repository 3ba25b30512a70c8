package com.weldaza.fma.core.functional

import java.util.Locale

/** Offers a list of values to an autocomplete text field, filtered by what is typed. */
class AutoCompleteAdapter<T> {

    /**
     * A value offered as [displayName], found by any of its [searchTerms]. The terms are kept upper-case, as the
     * filters upper-case the typed text before comparing.
     */
    class AutoCompleteItem<T>(
        val value: T,
        val displayName: String,
        searchTerms: List<String>,
    ) {
        val searchTerms: List<String> = searchTerms.map { it.uppercase(Locale.getDefault()) }
    }
}
