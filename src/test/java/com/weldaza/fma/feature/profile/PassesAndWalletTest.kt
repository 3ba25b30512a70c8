/*
 * Opens the profile tab through memberProfileTab, possibly after editing the studio data first. A
 * test then moves the tab's ViewPager2 to one page and reads that page's rows as joined text. The
 * rows are compared with strings built from the data, and actions on them are checked by where
 * navigation lands or what remains in the data. The tab kept in a field is stopped in tearDown
 * together with Koin.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weldaza.bsma.R
import com.weldaza.fma.feature.buy.CategoriesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.SignedInProfileTab
import testing.memberProfileTab
import testing.rowTexts
import testing.enableDebouncedClicks
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** The profile tab's passes and wallet pages, from the app's start, signed in as the data's member of studio 101. */
@RunWith(RobolectricTestRunner::class)
class PassesAndWalletTest {
    /**
     * Nullable because a test may fail before creating a tab; tearDown stops one only if it
     * exists.
     */
    private var tab: SignedInProfileTab? = null

    @After
    fun tearDown() {
        tab?.stop()
        stopKoin()
    }

    /**
     * edit is handed to memberProfileTab to change the studio data. The returned tab is stored so
     * tearDown can stop it.
     */
    private fun signedInTab(edit: (JsonObject) -> Unit = {}) = memberProfileTab(edit).also { tab = it }

    private fun SignedInProfileTab.page(index: Int, listId: Int): RecyclerView {
        val view = open().requireView()
        // Waits until the pager has an adapter, since ViewPager2 ignores setCurrentItem while it
        // has none.
        val pager = await { view.findViewById<ViewPager2>(R.id.pager)?.takeIf { it.adapter != null } }
        pager.currentItem = index
        // The page's list exists only once that page has been created, so it is awaited after the
        // switch.
        return await { view.findViewById<RecyclerView>(listId) }
    }

    @Test
    fun thePassesPageShowsTheActivePassesThenTheInactiveOnes() {
        val tab = signedInTab()
        val list = tab.page(1, R.id.passes_list)
        // Waits for exactly six items, two headers and four passes. rowTexts joins each row's
        // texts with " | ", as the expected strings show.
        val rows = tab.await { list.adapter?.takeIf { it.itemCount == 6 }?.let { list.rowTexts() } }
        assertEquals(
            listOf(
                "Active",
                "Unlimited Monthly | Expires 6/30/99 | Unlimited",
                "10 Class Pack | Expires 12/31/99 | 7 of 10 remaining",
                "Inactive",
                "5 Class Pack | 5 of 5 used",
                "Intro Week | Expired 11/30/25",
            ),
            rows,
        )
    }

    @Test
    fun passesThatCantBeLoadedOfferTheBuyActionWhichOpensTheStudiosCatalog() {
        // enable_buy on the first gym allows a Buy action. Setting the site's passes to a string
        // rather than a list leaves the passes unloadable.
        val tab = signedInTab { data ->
            data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonArray("gyms")[0].asJsonObject
                .getAsJsonObject("settings").addProperty("enable_buy", true)
            data.getAsJsonArray("sites")[0].asJsonObject.addProperty("passes", "unreadable")
        }
        val list = tab.page(1, R.id.passes_list)
        // Searches the attached rows for an action button; isShown also requires every parent to
        // be visible.
        val buy = tab.await {
            (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<Button>(R.id.action_button)?.takeIf { b -> b.isShown } }
        }
        assertEquals("Buy", buy.text.toString())
        enableDebouncedClicks()
        buy.performClick()
        // The fragment in front is read from the nav host's child manager: the catalog after Buy,
        // then the profile again after Back.
        val host = tab.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        tab.await { host.childFragmentManager.primaryNavigationFragment as? CategoriesFragment }
        // Back leads to the profile again
        tab.activity.onBackPressedDispatcher.onBackPressed()
        tab.await { host.childFragmentManager.primaryNavigationFragment as? ProfileFragment }
    }

    @Test
    fun theWalletShowsTheBalanceCardsAndRecentPurchasesAndDeletesACard() {
        // A fixed 10:00 three days back makes the formatted purchase dates predictable.
        val day = LocalDateTime.now().minusDays(3).withHour(10).withMinute(0).withSecond(0).withNano(0)
        val tab = signedInTab { data ->
            // her purchases of the last days (the wallet shows the last 90 days')
            data.getAsJsonArray("sites")[0].asJsonObject.add("sales", JsonArray().apply {
                // Only purchases from the last 90 days appear. The sales 3 and 23 days back are
                // listed latest first, and the one 203 days back is dropped.
                add(sale("10 Class Pack", day.minusDays(20), 120.0))
                add(sale("Unlimited Monthly", day, 150.0))
                add(sale("Intro Week", day.minusDays(200), 20.0))
            })
        }
        val list = tab.page(2, R.id.wallet_list)
        // Nine rows: the seven non-card rows plus two card rows, whose order is not checked.
        val rows = tab.await { list.adapter?.takeIf { it.itemCount == 9 }?.let { list.rowTexts() } }
        val shortDate = DateTimeFormatter.ofPattern("M/d/yy")
        assertEquals(
            listOf(
                "Account balance",
                "Weldaza Downtown | $30.00",
                "Payment methods",
                "Add a card",
                "Purchase history",
                "Unlimited Monthly | Purchased ${day.format(shortDate)} | $150.00",
                "10 Class Pack | Purchased ${day.minusDays(20).format(shortDate)} | $120.00",
            ),
            rows.filterNot { it.startsWith("Visa") },
        )
        // the cards on file, with their expiry
        assertEquals(
            setOf("Visa | 4242 | Expires 08/2030", "Visa | 3155 | Expires 02/2031"),
            rows.filter { it.startsWith("Visa") }.toSet(),
        )

        // The card row is found by its card number; only attached rows are searched.
        val card = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.cardNumber)?.text == "4242" }
        enableDebouncedClicks()
        card.findViewById<View>(R.id.trashCanImage)!!.performClick()
        // Deleting a card drops the list from nine rows to eight.
        val left = tab.await { list.adapter?.takeIf { it.itemCount == 8 }?.let { list.rowTexts() } }
        assertEquals(listOf("Visa | 3155 | Expires 02/2031"), left.filter { it.startsWith("Visa") })
        // the backend no longer has the card on file
        assertFalse(tab.data.getAsJsonObject("payments").getAsJsonArray("billingInfo").any { it.asJsonObject["id"].asInt == 71 })
    }

    /**
     * The sale date is written with ISO_LOCAL_DATE_TIME, without a zone, so it is read in the
     * device's zone.
     */
    private fun sale(name: String, at: LocalDateTime, price: Double) = JsonObject().apply {
        addProperty("ClientId", 100015)
        addProperty("id", name)
        add("sale", JsonObject().apply { addProperty("saleDateTime", at.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)) })
        addProperty("price", price)
    }
}
