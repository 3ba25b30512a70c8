package com.weldaza.fma.feature.home.presentation

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.weldaza.bsma.R
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.ProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.StudioAppStart
import testing.enableDebouncedClicks
import testing.rowTexts

/**
 * The home tab's last-visit card, for the signed-in member who attended Evening Pilates two days ago (with metrics
 * off at the owner, the card offers none of its metrics): its Rate button opens the rate/review dialog on that visit, which
 * refuses an empty rating and stores the stars and text set on the visit; the card and the profile schedule then show
 * it reviewed, and the schedule's Edit review edits that review.
 */
@RunWith(RobolectricTestRunner::class)
class LastVisitRateReviewTest {
    /**
     * A new app start for each test instance.
     */
    private val start = StudioAppStart()

    @After
    fun tearDown() {
        start.stop()
        stopKoin()
    }

    /**
     * Attached children only.
     */
    private fun View.cards(): List<View> = (this as RecyclerView).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /**
     * Null until the fragment is added under its tag and its dialog is an AlertDialog.
     */
    private fun BottomNavigationActivity.rateReviewDialog() = start.await {
        (supportFragmentManager.findFragmentByTag("RateReviewDialog") as? DialogFragment)?.dialog as? AlertDialog
    }

    /** Sets the dialog's stars and text, then OK; answers the member's review the backend then holds. */
    private fun AlertDialog.rate(stars: Float, text: String): JsonObject {
        findViewById<RatingBar>(R.id.rating_bar)!!.rating = stars
        findViewById<EditText>(R.id.review_text)!!.setText(text)
        getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // singleOrNull waits for exactly one stored review with this text. An edit must update the
        // review, not add a second one, or this times out.
        return start.await {
            start.data.getAsJsonArray("reviews")?.singleOrNull()?.asJsonObject?.takeIf { it["reviewText"].asString == text }
        }
    }

    @Test
    fun aVisitRatedFromTheHomeCardShowsReviewedAndItsReviewIsEditedFromTheProfileSchedule() {
        val tabs = start.openTabsAfterAPilatesVisitTwoDaysAgo()
        enableDebouncedClicks()

        val home = start.await { tabs.findViewById<RecyclerView>(R.id.recycler_view) }
        // The Rate label changes to Edit review once reviewed, so each wait targets one state.
        fun lastVisit(button: Int) = start.await {
            home.cards().firstOrNull {
                it.findViewById<TextView>(R.id.visit_name)?.text?.toString() == "Evening Pilates" &&
                    it.findViewById<TextView>(R.id.review_button)?.takeIf { b -> b.isShown }?.text == start.app.getString(button)
            }
        }
        // FitMetrix recorded metrics in the visit, but metrics are off at the data's owner: no metrics button
        val last = lastVisit(R.string.rate_visit_button_text)
        // GONE, not INVISIBLE: the button takes no space.
        assertEquals(View.GONE, last.findViewById<View>(R.id.metrics_button)!!.visibility)
        last.findViewById<View>(R.id.review_button)!!.performClick()

        val rating = tabs.rateReviewDialog()
        assertEquals("Evening Pilates", rating.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // OK stays disabled until stars are set, so an empty rating cannot be sent.
        assertFalse(rating.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        val review = rating.rate(4f, "Great stretch")
        // The review is tied to the Pilates visit, 5002.
        assertEquals(5002L, review["visitId"].asLong)
        assertEquals(4, review["rating"].asInt)
        assertEquals(4f, lastVisit(R.string.edit_review_button_text).findViewById<RatingBar>(R.id.rating_bar)!!.rating)

        tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.profile_nav
        val host = tabs.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // primaryNavigationFragment is the current destination, which is null until the profile is
        // shown.
        val profile = start.await { (host.childFragmentManager.primaryNavigationFragment as? ProfileFragment)?.view }
        val schedule = start.await { profile.findViewById<RecyclerView>(R.id.recycler_view) }
        // This is an index among attached rows. getChildAt below relies on the row still being
        // attached.
        val row = start.await {
            schedule.rowTexts().indexOfFirst { "Evening Pilates" in it && start.app.getString(R.string.edit_review_button_text) in it }
                .takeIf { it >= 0 }
        }
        schedule.getChildAt(row).findViewById<View>(R.id.action_button)!!.performClick()
        val edit = tabs.rateReviewDialog()
        // The edit dialog opens filled with the stored review.
        assertEquals(4f, edit.findViewById<RatingBar>(R.id.rating_bar)!!.rating)
        assertEquals("Great stretch", edit.findViewById<EditText>(R.id.review_text)!!.text.toString())
        assertEquals(5, edit.rate(5f, "Great stretch, and a kind teacher")["rating"].asInt)
    }
}
