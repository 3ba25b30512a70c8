package com.weldaza.fma.feature.buy

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import backend.StudioBackend
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.views.fragments.POSServicesFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ComposeScreen

/** The buy tab in the tab graph (a category opens the services screen with it), through the app's Koin graph and the stand-in backend (studio 101 chosen). */
@RunWith(RobolectricTestRunner::class)
class CategoriesFragmentTest {
    private val backend = StudioBackend.fromFile().start()

    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value")
    }

    private fun showBuyTab(signedIn: Boolean): CategoriesFragment {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        if (signedIn) {
            GlobalContext.get().get<AuthCacheService>(userStorageQualifier)
                .setToken(AccessToken("user", 3600, "refresh", "openid", "Bearer"))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.bottom_nav)
            .apply { setStartDestination(R.id.buy_nav) }
        return await { host.childFragmentManager.primaryNavigationFragment as? CategoriesFragment }
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun aSignedInMemberSeesTheStudiosCategoriesAndOpensOne() {
        val fragment = showBuyTab(signedIn = true)

        val list = await { fragment.view?.findViewById<RecyclerView>(R.id.categoryList)?.takeIf { it.adapter?.itemCount == 4 } }
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.loggedOutState)!!.visibility)

        ComposeScreen(list).apply { awaitText("Yoga passes") }.tap("Yoga passes")
        val opened = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(BuyServicesActivity::class.java.name, opened.component?.className)
        val args = POSServicesFragmentArgs.fromBundle(opened.extras!!)
        assertEquals(21 to "Yoga passes", args.category?.id to args.category?.name)
        assertEquals(Analytics.ScreenNames.buyScreenName, args.region)
    }

    @Test
    fun aSignedOutMemberIsAskedToSignIn() {
        val fragment = showBuyTab(signedIn = false)

        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.loggedOutState)!!.visibility)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.loggedInState)!!.visibility)
    }
}
