/*
 * Exercises a signed-in member's profile tab through SignedInProfileTab, sometimes after editing
 * its studio data. The tests cover the header, progress tracking and tabs, the Schedule page, the
 * right to edit, switching to a family member through the name's popup, and signing out while the
 * tab is shown. Each test opens the tab, waits on views of its root with tab.await, and checks
 * both what is shown and what Koin-provided interactors report. The tab is kept in a field so
 * tearDown can stop it along with Koin.
 */
package com.weldaza.fma.feature.profile

import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import app.model.UserLogoutEvent
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.weldaza.bsma.R
import com.weldaza.fma.feature.profile.domain.ProfileType
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileType
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.feature.profile.domain.param.LogoutUserParam
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ComposeScreen
import testing.SignedInProfileTab
import testing.rowTexts
import testing.enableDebouncedClicks
import java.time.Duration
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.coroutines.launch

/** The profile tab, from the app's start, signed in as the data's member of studio 101, and its Schedule page. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    /**
     * Nullable so that tearDown stops a tab only when a test got as far as creating one.
     */
    private var tab: SignedInProfileTab? = null

    @After
    fun tearDown() {
        tab?.stop()
        stopKoin()
    }

    @Test
    fun theTabShowsTheMembersHeaderClassesAttendedProgressAndTabs() {
        val tab = SignedInProfileTab().also { tab = it }
        val view = tab.open().requireView()

        // The name is awaited until it is non-empty, since the header fills in after the view
        // exists.
        tab.await { view.findViewById<TextView>(R.id.userFullName)!!.text?.toString()?.takeIf { it.isNotEmpty() } }
            .let { assertEquals("Ana Silva", it) }
        // Waits for the count to be visible and filled; the text is checked only after that.
        tab.await { view.findViewById<TextView>(R.id.classCount)!!.takeIf { it.isVisible() && it.text.isNotEmpty() } }
            .let { assertEquals("2 classes attended", it.text.toString()) }
        // a client of the studio may edit the profile
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)!!
        tab.await { toolbar.menu.findItem(R.id.edit)?.takeIf { it.isVisible } }
        tab.await { view.findViewById<View>(R.id.progressTrackingView)!!.takeIf { it.isVisible() } }
        // the progress tracking lists the visits FitMetrix ranks the member in, each its name and date
        val date = { start: String -> DateFormat.getDateFormat(tab.activity).format(Date.from(ZonedDateTime.parse(start).toInstant())) }
        // Waits for the later entry, then reads every text of the progress view in order.
        val progress = ComposeScreen(view.findViewById(R.id.progressTrackingView)!!).awaitText("Evening Pilates")
        assertEquals(
            listOf("Morning Flow Yoga", date("2026-11-02T07:00-06:00"), "Evening Pilates", date("2026-11-09T18:30-06:00")),
            progress.texts(),
        )
        val tabs = tab.await { view.findViewById<TabLayout>(R.id.viewTabLayout)!!.takeIf { it.tabCount > 0 } }
        // The first tab is the Schedule page.
        assertEquals(tab.activity.getString(R.string.navigation_tab_schedule), tabs.getTabAt(0)!!.text)
        assertTrue(view.findViewById<ViewPager2>(R.id.pager)!!.isVisible())
        // While signed in, the signed-out container stays hidden.
        assertFalse(view.findViewById<View>(R.id.loggedOutStateContainer)!!.isVisible())
    }

    @Test
    fun theSchedulePageListsTheMembersVisits() {
        val tab = SignedInProfileTab { data ->
            val booked = data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("visits")[3].asJsonObject
            booked.addProperty("start", "${java.time.LocalDate.now().plusDays(2)}T07:00:00")
        }.also { tab = it }
        val view = tab.open().requireView()
        val schedule = tab.await { view.findViewById<RecyclerView>(R.id.recycler_view) }

        // her booked class, then the classes she attended, latest first, each to rate
        val rows = tab.await { schedule.rowTexts().takeIf { it.size == 6 } }
        assertEquals(listOf("Upcoming", "Previous"), listOf(rows[0], rows[2]))
        assertTrue(rows[1], rows[1].endsWith("Morning Flow Yoga | Weldaza Downtown | Cancel booking"))
        // In each previous row, the class name is the fifth field when the row is split on " | ".
        assertEquals(listOf("Spin Express", "Evening Pilates", "Morning Flow Yoga"), rows.drop(3).map { it.split(" | ")[4] })
        assertTrue(rows.drop(3).all { it.endsWith(" | Rate") })
    }

    @Test
    fun aMemberWhoIsNoClientOfTheStudioCannotEditAProfile() {
        // Removing the site's first client leaves the signed-in member without a client record at
        // the studio.
        val tab = SignedInProfileTab { data -> data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("clients").remove(0) }
            .also { tab = it }
        val view = tab.open().requireView()

        tab.await { view.findViewById<TextView>(R.id.userFullName)!!.text?.toString()?.takeIf { it.isNotEmpty() } }
        // Waits until the count is either hidden or filled, so the header has settled before the
        // edit item is read.
        tab.await { view.findViewById<View>(R.id.classCount)!!.takeIf { !it.isVisible() || (it as TextView).text.isNotEmpty() } }
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)!!
        // A missing edit item counts as not visible.
        assertFalse(toolbar.menu.findItem(R.id.edit)?.isVisible ?: false)
    }

    @Test
    fun switchingToAFamilyMemberAndBackMovesTheProfileAndScheduleWithTheChoice() {
        val tab = SignedInProfileTab().also { tab = it }
        val view = tab.open().requireView()
        val name = view.findViewById<TextView>(R.id.userFullName)!!
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)!!
        val schedule = tab.await { view.findViewById<RecyclerView>(R.id.recycler_view) }
        tab.await { toolbar.menu.findItem(R.id.edit)?.takeIf { it.isVisible } }
        // Ana's item count, once it is above one, is kept to compare with after switching back.
        val anasSchedule = tab.await { schedule.adapter?.itemCount?.takeIf { it > 1 } }

        // Opens the popup from the name, picks the row whose name is fullName, lets two seconds of
        // looper time pass for the debounce, confirms, and waits until the header shows the new
        // name.
        fun choose(fullName: String) {
            enableDebouncedClicks()
            tab.await { name.takeIf { it.isClickable } }.performClick()
            // The latest popup is the one the name click opened.
            val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
            val users = popup.contentView!!.findViewById<RecyclerView>(R.id.userList)!!
            // The popup's list is measured and laid out by hand in a 1000 by 1000 box, so its rows
            // exist as children that can be clicked.
            users.measure(0, 0)
            users.layout(0, 0, 1000, 1000)
            (0 until users.childCount).map { users.getChildAt(it)!! }
                .first { it.findViewById<TextView>(R.id.userName)!!.text == fullName }.performClick()
            // clicks are debounced
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            popup.contentView!!.findViewById<View>(R.id.confirmButton)!!.performClick()
            tab.await { name.text.toString().takeIf { it == fullName } }
        }

        choose("Mia Member")
        // GetProfileType is invoked directly to check that the switch reached it: DEPENDENT for
        // Mia, then CUSTODIAN back on Ana.
        assertEquals(ProfileType.DEPENDENT, GlobalContext.get().get<GetProfileType>()())
        // Mia is no client of the studio and has no visits there
        tab.await { toolbar.menu.findItem(R.id.edit)?.takeIf { !it.isVisible } }
        // Only a change in the count is required, not any particular number.
        tab.await { schedule.adapter?.itemCount?.takeIf { it != anasSchedule } }

        choose("Ana Silva")
        assertEquals(ProfileType.CUSTODIAN, GlobalContext.get().get<GetProfileType>()())
        tab.await { toolbar.menu.findItem(R.id.edit)?.takeIf { it.isVisible } }
        tab.await { schedule.adapter?.itemCount?.takeIf { it == anasSchedule } }
    }

    @Test
    fun signingOutLeavesNoneOfTheMembersScheduleWalletOrPassesOnTheTab() {
        val tab = SignedInProfileTab().also { tab = it }
        val view = tab.open().requireView()
        val pager = tab.await { view.findViewById<ViewPager2>(R.id.pager)?.takeIf { it.adapter != null } }
        // Each page is shown in turn so its list gets created and filled past one item before
        // sign-out. The lists are kept to be checked again afterwards.
        val lists = listOf(0 to R.id.recycler_view, 1 to R.id.passes_list, 2 to R.id.wallet_list).map { (page, id) ->
            pager.currentItem = page
            tab.await { view.findViewById<RecyclerView>(id)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 } }
        }

        // the member is signed out while the tab is shown
        tab.activity.lifecycleScope.launch {
            GlobalContext.get().get<LogoutUser>()(LogoutUserParam(LogoutReason.UserInitiated, UserLogoutEvent.LogoutSource.UserLoggedOut("profile")))
        }
        tab.await { pager.takeIf { !it.isVisible() } }
        // each page is left with its empty state alone
        for (list in lists) tab.await { list.takeIf { it.adapter?.itemCount == 1 } }
    }

    /**
     * Checks only this view's own visibility, not that of its parents.
     */
    private fun View.isVisible() = visibility == View.VISIBLE
}
