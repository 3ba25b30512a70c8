package com.weldaza.fma.feature.home.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import testing.ComposeScreen
import testing.StudioAppStart

/**
 * The promo stories, opened from a "What's hot" thumbnail of the home tab after a launch with studio 101: they open on
 * the tapped group (the data's "Summer deals", after "New classes" in the studio's order) and show its promos in
 * their order, five seconds each; the caption button shows the shown promo's title.
 */
@RunWith(RobolectricTestRunner::class)
class PromosPagerActivityTest {
    private val start = StudioAppStart()

    @After
    fun tearDown() {
        start.stop()
        stopKoin()
    }

    /**
     * Depth-first, including this view itself, in child order.
     */
    private fun <T> View.all(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }

    @Test
    fun aWhatsHotThumbnailOpensItsGroupsPromoStoriesWhichPageThroughItsPromos() {
        val tabs = start.open(BottomNavigationActivity::class.java, start.launch(gymId = 101))
        val home = start.await { tabs.findViewById<RecyclerView>(R.id.recycler_view) }
        val thumbnail = start.await {
            home.all(TextView::class.java).firstOrNull { it.id == R.id.title_text && it.text.toString() == "Summer deals" }
        }
        (thumbnail.parent as View).let { generateSequence(it) { v -> v.parent as? View } }
            .first { it.id == R.id.card_view }.performClick()

        val opened = start.await { shadowOf(start.app).nextStartedActivity }
        assertEquals(PromosPagerActivity::class.java.name, opened.component!!.className)
        // The pager's countdown and the loading spinner animate without end: frames run only as the test's clock moves
        ShadowChoreographer.setPaused(true)
        // Opened from the recorded intent, since Robolectric does not launch it.
        val stories = start.open(PromosPagerActivity::class.java, opened)
        val screen = ComposeScreen(stories.window.decorView)
        /** Lets the stories run for up to [seconds] of their clock, until [text] shows. */
        fun showsWithin(seconds: Int, text: String): List<String> {
            // Ten steps of 100 ms per second of looper time, with a short real sleep between
            // steps.
            repeat(seconds * 10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                screen.texts().takeIf { text in it }?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("\"$text\" did not show; shown: ${screen.texts()}")
        }
        // The first promo of the group (no link), then after its five seconds the second (linked): "View" shows
        assertFalse("View" in showsWithin(10, start.app.getString(R.string.promo)))
        // Six seconds covers the five-second page plus a margin.
        showsWithin(6, "View")
        screen.tap("Close") // its caption
        // The caption is expected within one second.
        showsWithin(1, "Two weeks for one")
    }
}
