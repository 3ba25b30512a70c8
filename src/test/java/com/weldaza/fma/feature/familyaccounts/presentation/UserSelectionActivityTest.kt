/*
 * Starts the app through StudioAppStart, signs in the member and opens UserSelectionActivity with
 * a title and a region extra. It then waits until the user list shows three rows. Tapping a
 * related user's row must finish the picker and leave that user as the one
 * ObserveRelatedUserIdentityInfo reports.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ObserveRelatedUserIdentityInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.StudioAppStart
import testing.enableDebouncedClicks

/** The checkout's family member picker, after the app's start with the data's member signed in. */
@RunWith(RobolectricTestRunner::class)
class UserSelectionActivityTest {
    private val start = StudioAppStart()

    @After
    fun tearDown() {
        start.stop()
        stopKoin()
    }

    @Test
    fun aTappedFamilyMemberBecomesTheOneTheAppBuysForAndThePickerCloses() {
        start.launch()
        start.signInMember()
        enableDebouncedClicks()
        val intent = Intent(start.app, UserSelectionActivity::class.java)
            .putExtra("title_res_id", R.string.who_are_you_buying_for)
            .putExtra("region", "retail")
        val picker = start.open(UserSelectionActivity::class.java, intent)
        val list = picker.findViewById<RecyclerView>(R.id.userList)!!

        // takeIf yields null until the list holds three children, so the rows are taken only once
        // all of them are laid out.
        val rows = start.await {
            (0 until list.childCount).map { list.getChildAt(it) }.takeIf { it.size == 3 }
        }
        // The member's row comes first, followed by the two related users.
        assertEquals(listOf("Ana Silva", "Mia Member", "Leo Member"), rows.map { name(it) })
        rows.first { name(it) == "Mia Member" }.performClick()

        // isFinishing.takeIf { it } stays null while the picker is open, so this waits for the tap
        // to close it.
        start.await { picker.isFinishing.takeIf { it } }
        assertEquals("Mia", GlobalContext.get().get<ObserveRelatedUserIdentityInfo>()(null)?.firstName)
    }

    /**
     * Reads the text of a row's userName view; the !! fails the test if a row lacks that view.
     */
    private fun name(row: View) = row.findViewById<TextView>(R.id.userName)!!.text.toString()
}
