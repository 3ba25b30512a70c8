/*
 * Shows QuickPickerDialogFragment in a bare FragmentActivity, with the app's Koin graph and a
 * StudioBackend chosen through preferences. The test waits for the list to bind, then checks that
 * gym 101 shows as the selected location and the other location as the only row. It lays the list
 * out so the row exists, clicks it, and reads the listener's recorded result. It also checks that
 * the gym preference now holds 102.
 */
package com.weldaza.fma.feature.location

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import backend.StudioBackend
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.functional.Result2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quickpicker.QuickPickerResult
import testing.enableDebouncedClicks
import testing.endOpenedActivities

/** The quick picker dialog in an activity, through the app's Koin graph and the stand-in backend (studio 101 chosen). */
@RunWith(RobolectricTestRunner::class)
class QuickPickerDialogFragmentTest {
    /**
     * Started when the instance is built, so baseUrl is ready before the test writes it into
     * preferences.
     */
    private val backend = StudioBackend.fromFile().start()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /**
     * Up to 200 rounds of running due main-looper tasks, without moving the clock, then a 25 ms
     * real sleep: about 5 s before AssertionError.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value")
    }

    @After
    fun tearDown() {
        endOpenedActivities()
        backend.stop()
        stopKoin()
    }

    @Test
    fun showsTheChosenLocationAndChoosingAnotherReportsItAndStoresIt() {
        preferences.edit().putString(ENVIRONMENT_BASE_URL, backend.baseUrl)
            .putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // The listener appends here, so the test can wait for the first result and assert on its
        // type.
        val results = mutableListOf<Result2<QuickPickerResult>>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = QuickPickerDialogFragment.newInstance("retail").apply {
            setListener(object : QuickPickerDialogFragment.Listener {
                override fun onQuickPickerResult(result: Result2<QuickPickerResult>) {
                    results += result
                }

                // Not used here; returning Unit keeps the listener complete.
                override fun openNavigation() = Unit
            })
        }
        dialog.show(activity.supportFragmentManager, "picker")

        // The list holds only the locations other than the selected one, so one item means it is
        // bound for the two-location data.
        val list = await { dialog.view?.findViewById<RecyclerView>(R.id.list)?.takeIf { it.adapter?.itemCount == 1 } }
        val selected = dialog.requireView().findViewById<android.view.View>(R.id.selectedLocationView)!!
        assertEquals("Weldaza Downtown", selected.findViewById<TextView>(R.id.pickerTitle)!!.text.toString())

        // Measuring and laying the list out at 1000 by 1000 binds row 0; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Weldaza Riverside", row.findViewById<TextView>(R.id.pickerTitle)!!.text.toString())
        enableDebouncedClicks()
        row.performClick()

        // The click reports through the listener asynchronously, so the test waits for the first
        // recorded result.
        val result = await { results.firstOrNull() }
        assertTrue(result is Result2.SuccessResult && result.value == QuickPickerResult.LocationChanged)
        // Choosing Riverside replaces the stored gym 101 with 102.
        assertEquals(102, preferences.getInt("gym_id_key", 0))
    }
}
