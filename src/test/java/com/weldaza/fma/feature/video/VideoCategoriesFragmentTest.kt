/*
 * Tests the video tab inside the real BottomNavigationActivity. openVideoTab edits the owner's
 * video_tab setting in the backend data, launches at gym 101, and waits for the tab menu to hold
 * the video item. It then selects the tab and returns the fragment the navigation host shows,
 * keeping the host for later screens. Tests read the fragment's adapters, follow its click
 * listeners into the category screen or VideoDetailsActivity, and check views or Compose text.
 * Every asynchronous step goes through start.await.
 */
package com.weldaza.fma.feature.video

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ComposeScreen
import testing.ComposeScreenNodes
import testing.StudioAppStart
import testing.enableDebouncedClicks

/**
 * The video tab, chosen in the app's tab bar, against the stand-in backend's videos (through the video player
 * library's stand-in): the newest videos and the categories, a category's videos paged, a video opened on its
 * player screen; turned off for the chosen location, it says so; a signed-out visitor's sign-in button opens sign-in;
 * the location item opens the quick picker of the owner's locations.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCategoriesFragmentTest {
    private val start = StudioAppStart()

    @After
    fun tearDown() {
        start.stop()
        stopKoin()
    }

    /**
     * Set by openVideoTab; tests that navigate further read the primary fragment from its child
     * fragment manager.
     */
    private lateinit var host: NavHostFragment

    private fun openVideoTab(videoTab: String = "all"): VideoCategoriesFragment {
        // The edit precedes the launch so the app receives it with the owner's settings. The
        // default "all" shows videos, while the test passing "5" gets the turned-off header.
        start.data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonObject("settings").addProperty("video_tab", videoTab)
        val activity = start.open(BottomNavigationActivity::class.java, start.launch(gymId = 101))
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        // The item is awaited before selection so that setting selectedItemId reaches the video
        // tab.
        start.await { tabs.menu.findItem(R.id.video_nav) }
        tabs.selectedItemId = R.id.video_nav
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The primary navigation fragment becomes a VideoCategoriesFragment only after the tab
        // switch is processed, hence the wait and the safe cast.
        return start.await { host.childFragmentManager.primaryNavigationFragment as? VideoCategoriesFragment }
    }

    @Test
    fun theVideoTabShowsTheNewestVideosAndTheCategoriesAndACategoryPagesItsVideos() {
        val fragment = openVideoTab()

        // A null or empty paged list means the categories haven't arrived yet, so only a non-empty
        // one ends the wait.
        val categories = start.await { fragment.pagedListAdapter().currentList?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Yoga at home", "Cycling"), categories.map { it!!.categoryInfo.category.title })
        assertEquals(10, categories[0]!!.videos.size)
        val newest = start.await { fragment.listAdapter().currentList.firstOrNull() }
        assertEquals(listOf("Stretch break", "Strong arms"), newest.take(2).map { it.title })
        // Once both lists are loaded, the fragment's RecyclerView holds 3 items in total.
        assertEquals(3, fragment.requireView().findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount)

        // "View all" of the first category: its videos, ten to a page, the next page loaded as the list shows the first
        fragment.pagedListAdapter().categoryClickListener!!(categories[0]!!.categoryInfo.category)
        val category = start.await { host.childFragmentManager.primaryNavigationFragment as? VideoCategoryFragment }
        val list = start.await { category.view?.findViewById<RecyclerView>(R.id.list) }
        // The category list is a ConcatAdapter, and exactly one of its parts must be the
        // VideoCategoryAdapter.
        val adapter = (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.filterIsInstance<VideoCategoryAdapter>().single()
        // Waiting for exactly 12 items proves a second page was fetched: the first page holds ten,
        // and the other two come only after the list shows the first.
        val all = start.await { adapter.currentList?.takeIf { it.size == 12 } }
        assertEquals((1..12).map { "v$it" }, all.map { it!!.id })
        // The category screen's toolbar carries the clicked category's title.
        assertEquals("Yoga at home", category.requireView().findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar)!!.title)
    }

    @Test
    fun aVideoOfACategoryOpensItsPlayerScreenWhichPlaysItFromItsAddress() {
        val fragment = openVideoTab()
        // This is the second video of the first category, which is why the asserted address ends
        // in v2.mp4.
        val video = start.await { fragment.pagedListAdapter().currentList?.firstOrNull() }!!.videos[1]

        fragment.pagedListAdapter().videoClickListener(video)
        val opened = start.await { shadowOf(start.app).nextStartedActivity }
        assertEquals(VideoDetailsActivity::class.java.name, opened.component!!.className)
        val details = start.open(VideoDetailsActivity::class.java, opened)
        val player = start.await { details.supportFragmentManager.fragments.filterIsInstance<VideoPlayerFragment>().firstOrNull()?.view }
        // Before playback the thumbnail container is shown.
        assertTrue(player.findViewById<View>(R.id.videoThumbnailContainer)!!.isShown)

        enableDebouncedClicks()
        player.findViewById<View>(R.id.videoThumbnailContainer)!!.performClick()
        // Running pending main-thread work lets the click give the player its media item before it
        // is read.
        start.idle()
        val exoPlayer = player.findViewById<PlayerView>(R.id.videoPlayerView)!!.player!!
        assertEquals("https://videos.example/v2.mp4", exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(exoPlayer.playWhenReady)
        // Once playback starts, the thumbnail is no longer shown.
        assertFalse(player.findViewById<View>(R.id.videoThumbnailContainer)!!.isShown)
    }

    @Test
    fun theVideoTabTurnedOffForTheChosenLocationSaysSo() {
        val fragment = openVideoTab(videoTab = "5")

        val header = start.await {
            fragment.view?.findViewById<TextView>(R.id.emptyHeader)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        // A turned-off tab shows the empty header text instead of videos.
        assertEquals("Videos aren't available here", header)
        // The paged adapter never receives a list when the tab is turned off.
        assertEquals(null, fragment.pagedListAdapter().currentList)
    }

    @Test
    fun aSignedOutVisitorsSignInButtonOpensSignIn() {
        val fragment = openVideoTab()
        val button = start.await { fragment.view?.findViewById<View>(R.id.loginButton)?.takeIf { it.isShown } }

        // The button hosts Compose content, so its text is awaited and tapped through
        // ComposeScreen.
        ComposeScreen(button).apply { awaitText(start.app.getString(R.string.sign_in_button_title)) }
            .tap(start.app.getString(R.string.sign_in_button_title))
        val opened = start.await { shadowOf(start.app).nextStartedActivity }
        assertEquals(AuthenticationActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun theLocationItemOpensTheQuickPickerOfTheOwnersLocations() {
        val fragment = openVideoTab()
        val toolbar = fragment.requireView().findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar)!!

        // The location item is awaited until it is visible before its action is performed.
        start.await { toolbar.menu.findItem(R.id.locationSelector)?.takeIf { it.isVisible } }
        toolbar.menu.performIdentifierAction(R.id.locationSelector, 0)
        // The picker is Compose UI; the wait itself is the check, failing the test unless the
        // owner's second location shows up among the activity's texts.
        start.await { ComposeScreenNodes.texts(fragment.requireActivity()).takeIf { "Weldaza Riverside" in it } }
    }
}
