/*
 * Checks the buy tab, CategoriesFragment, in two ways. The first runs the full app with a
 * signed-in member: it reaches the tab through the More tab's Compose list, checks the category
 * list and the signed-out panel, taps a category and inspects the intent started for
 * BuyServicesActivity. The second uses a bare FragmentActivity hosting the bottom_nav graph with
 * buy_nav as start, and it writes the backend URL, owner and studio into default preferences
 * itself. Both wait by polling the main looper, and tearDown stops the launch and then Koin.
 */
package com.weldaza.fma.feature.buy

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.views.fragments.POSServicesFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ComposeScreen
import testing.StudioAppLaunch

/**
 * The buy tab (a category opens the services screen with it), through the app's Koin graph and the stand-in backend
 * (studio 101 chosen): reached from the app's start, and signed out in the tab graph.
 */
@RunWith(RobolectricTestRunner::class)
class CategoriesFragmentTest {
    private val studio = StudioAppLaunch()

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms between reads. It returns
     * the first non-null value, or fails after about five seconds.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value")
    }

    private fun showBuyTab(): CategoriesFragment {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, studio.backend.start().baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController exists for the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Overriding the start destination opens the graph straight on the buy tab.
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.bottom_nav)
            .apply { setStartDestination(R.id.buy_nav) }
        // The shown destination is the host's primary navigation fragment. The safe cast gives
        // null until that fragment is a CategoriesFragment, so await keeps polling.
        return await { host.childFragmentManager.primaryNavigationFragment as? CategoriesFragment }
    }

    @After
    fun tearDown() {
        studio.stop()
        stopKoin()
    }

    /**
     * From the app's start with videos on (the data's owner): the buy tab has no room in the bottom bar (Schedule, Home,
     * Classes, Profile, More), so the More tab lists it; there it is opened and a category of it.
     */
    @Test
    fun aSignedInMemberReachesTheBuyTabThroughMoreAndOpensACategory() {
        val activity = studio.launch<BottomNavigationActivity>()
        studio.signInMember()
        // Waits until the bar has its five items, then checks that buy_nav is not among them.
        val bar = studio.await { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.takeIf { it.menu.size() == 5 } }
        assertNull(bar.menu.findItem(R.id.buy_nav))
        bar.selectedItemId = R.id.more_nav
        // The More screen is Compose, and tapping its Account entry is what brings up
        // CategoriesFragment here.
        ComposeScreen(activity.window.decorView).apply { awaitText("Account") }.tap("Account")
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = studio.await { host.childFragmentManager.primaryNavigationFragment as? CategoriesFragment }

        // Waits for four rows, the autopay entry plus the three categories of studio 101.
        val list = await { fragment.view?.findViewById<RecyclerView>(R.id.categoryList)?.takeIf { it.adapter?.itemCount == 4 } }
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.loggedOutState)!!.visibility)

        ComposeScreen(list).apply { awaitText("Yoga passes") }.tap("Yoga passes")
        // Robolectric records the started intent instead of launching it, so its component and
        // extras can be read here.
        val opened = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(BuyServicesActivity::class.java.name, opened.component?.className)
        val args = POSServicesFragmentArgs.fromBundle(opened.extras!!)
        // The tapped row passes category 21 with its name, and the region is the buy screen's
        // analytics name.
        assertEquals(21 to "Yoga passes", args.category?.id to args.category?.name)
        assertEquals(Analytics.ScreenNames.buyScreenName, args.region)
    }

    @Test
    fun aSignedOutMemberIsAskedToSignIn() {
        val fragment = showBuyTab()

        // With no token stored, the signed-out panel shows and the signed-in content is hidden.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.loggedOutState)!!.visibility)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.loggedInState)!!.visibility)
    }
}
