/*
 * Tests FuzzyAutoCompleteFilter, scored by a letter-pair similarity over three country items, and
 * UnfilteredAutoCompleteFilter over the same items. findMatches and findBestMatch are checked for
 * text held in an item's terms, misspelt text that only the similarity score can match, and empty
 * text.
 */
package com.weldaza.fma.core.functional

import com.weldaza.fma.core.functional.AutoCompleteAdapter.AutoCompleteItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import similarity.SimilarityMatcher

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FuzzyAutoCompleteFilterTest {

    private val countries = listOf(
        AutoCompleteItem("CA", "Canada", listOf("CA", "Canada")),
        AutoCompleteItem("CM", "Cameroon", listOf("CM", "Cameroon")),
        AutoCompleteItem("US", "United States", listOf("US", "United States", "USA")),
    )

    // Dice coefficient of the two texts' letter pairs
    private val bigrams = SimilarityMatcher<Double> { a, b ->
        if (a == b) return@SimilarityMatcher 1.0
        // windowed(2) yields every adjacent pair: CANADA gives CA, AN, NA, AD, DA.
        val x = a.windowed(2)
        // A mutable copy, so each of b's pairs is matched at most once; remove answers true only
        // while such a pair remains.
        val y = b.windowed(2).toMutableList()
        // A one-letter text has no pairs and scores 0 unless it equals the other text.
        if (x.isEmpty() || y.isEmpty()) return@SimilarityMatcher 0.0
        val total = x.size + y.size
        // CNADA has CN, NA, AD, DA and CANADA has CA, AN, NA, AD, DA; three shared pairs give 2 ×
        // 3 / 9 ≈ 0.667.
        2.0 * x.count { y.remove(it) } / total
    }

    /**
     * The threshold is the score the fuzzy fallback must reach; the items come from the first
     * lambda.
     */
    private fun filter(threshold: Double) = FuzzyAutoCompleteFilter(bigrams, threshold, { countries }, {})

    @Test
    fun typedTextOffersTheItemsWhoseTermsHoldIt() {
        val matches = filter(0.5).findMatches("can")
        // Only Canada's terms hold "can"; Cameroon's hold "cam".
        assertEquals(listOf("Canada"), matches.map { it.item.displayName })
        assertEquals("CA", filter(0.5).findBestMatch("can")?.item?.value)
        // Nothing typed: every item is offered unscored, so the first is the best
        assertEquals("CA" to 0.0, filter(0.5).findBestMatch("")?.let { it.item.value to it.score })
    }

    @Test
    fun misspeltTextFallsBackToTheThreshold() {
        // "CNADA" is in no term: Canada scores 2/3 against "CANADA", the others nothing
        assertEquals(listOf("CA"), filter(0.5).findMatches("cnada").map { it.item.value })
        // At 0.7, the 0.667 score falls short, so nothing matches and there is no best match.
        assertEquals(emptyList<String>(), filter(0.7).findMatches("cnada").map { it.item.value })
        assertNull(filter(0.7).findBestMatch("cnada"))
        // The unfiltered filter offers everything whatever is typed
        val all = UnfilteredAutoCompleteFilter({ countries }, {}).findMatches("zz")
        // Items come back in list order.
        assertEquals(listOf("CA", "CM", "US"), all.map { it.item.value })
    }
}
