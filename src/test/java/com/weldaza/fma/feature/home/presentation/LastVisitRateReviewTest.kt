package com.weldaza.fma.feature.home.presentation

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.weldaza.bsma.R
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.StudioAppStart
import testing.enableDebouncedClicks
import java.time.LocalDate

/**
 * The home tab's last-visit card, for the signed-in member who attended Evening Pilates two days ago: its rate button
 * opens the rate/review dialog on that visit; with metrics off at the owner, the card offers none of its metrics.
 */
@RunWith(RobolectricTestRunner::class)
class LastVisitRateReviewTest {
    private val start = StudioAppStart()

    @After
    fun tearDown() {
        start.stop()
        stopKoin()
    }

    private fun View.cards(): List<View> = (this as RecyclerView).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    @Test
    fun theLastVisitCardsRateButtonOpensTheRatingDialogOnThatVisit() {
        val site = start.data.getAsJsonArray("sites")[0].asJsonObject
        val pilates = site.getAsJsonArray("classes").map { it.asJsonObject }.first { it["id"].asInt == 1003 }
        // two days ago: past in the studio's zone (Chicago) too, whatever the hour
        val twoDaysAgo = LocalDate.now().minusDays(2).toString()
        listOf("start", "end").forEach { pilates.addProperty(it, twoDaysAgo + pilates[it].asString.substring(10)) }
        site.getAsJsonArray("clients")[0].asJsonObject.getAsJsonArray("visits")
            .add(JsonParser.parseString("""{"id": 5002, "classId": 1003}"""))
        val next = start.launch(gymId = 101)
        start.signInMember()
        val tabs = start.open(BottomNavigationActivity::class.java, next)
        enableDebouncedClicks()

        val home = start.await { tabs.findViewById<RecyclerView>(R.id.recycler_view) }
        val last = start.await {
            home.cards().firstOrNull {
                it.findViewById<View>(R.id.rating_bar) != null &&
                    it.findViewById<TextView>(R.id.visit_name)?.text?.toString() == "Evening Pilates" &&
                    it.findViewById<View>(R.id.review_button)?.visibility == View.VISIBLE
            }
        }
        // FitMetrix recorded metrics in the visit, but metrics are off at the data's owner: no metrics button
        assertEquals(View.GONE, last.findViewById<View>(R.id.metrics_button)!!.visibility)
        val rate = last.findViewById<TextView>(R.id.review_button)!!
        assertEquals(start.app.getString(R.string.rate_visit_button_text), rate.text.toString())
        rate.performClick()

        val dialog = start.await {
            (tabs.supportFragmentManager.findFragmentByTag("RateReviewDialog") as? DialogFragment)?.dialog as? AlertDialog
        }
        assertEquals("Evening Pilates", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }
}
