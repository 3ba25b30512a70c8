package com.weldaza.fma.feature.messengerai

import android.view.View
import android.webkit.WebView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StudioAppLaunch

/**
 * The home tab's Messenger AI, from the app's start against the stand-in backend: studio 101 turns it on with its
 * token (the data's location settings), so the home shows its button, which opens the chat page.
 */
@RunWith(RobolectricTestRunner::class)
class MessengerAiActivityTest {
    private val studio = StudioAppLaunch()

    @After
    fun tearDown() {
        studio.stop()
        stopKoin()
    }

    @Test
    fun theHomesButtonOpensTheChosenLocationsChatPage() {
        val home = studio.launch<BottomNavigationActivity>()
        // The button turns visible only after the location settings carrying the token have
        // loaded, so this waits for VISIBLE rather than for the view.
        val button = studio.await { home.findViewById<View>(R.id.floating_button)?.takeIf { it.visibility == View.VISIBLE } }

        button.performClick()
        // Robolectric records the intent on the application instead of starting the activity.
        // Building the activity from that intent passes on its extras.
        val next = shadowOf(studio.app).nextStartedActivity
        assertEquals(MessengerAiActivity::class.java.name, next.component?.className)
        val activity = Robolectric.buildActivity(MessengerAiActivity::class.java, next).setup().get()
        // The chat page is the content view's first child.
        val webView = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        // The page is loaded after setup, so this waits for the loadDataWithBaseURL call.
        val page = studio.await { shadowOf(webView).lastLoadDataWithBaseURL }

        assertEquals("https://messenger.example", page.baseUrl)
        assertTrue(page.data.contains("bowtie_widget.js"))
        assertTrue(page.data.contains("\"weldaza-downtown-chat\""))
    }
}
