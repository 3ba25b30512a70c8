package com.weldaza.fma.feature.messengerai

import android.os.Looper
import android.webkit.WebView
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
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
import org.robolectric.shadows.ShadowWebView

/** The home tab's Messenger AI screen, as the app's Koin graph builds it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MessengerAiActivityTest {
    private val backend = StudioBackend.fromFile().start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun theScreenShowsTheChosenLocationsChatPage() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()

        val activity = Robolectric.buildActivity(MessengerAiActivity::class.java).setup().get()
        val webView = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        var page: ShadowWebView.LoadDataWithBaseURL? = null
        for (attempt in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            page = shadowOf(webView).lastLoadDataWithBaseURL
            if (page != null) break
            Thread.sleep(25)
        }

        assertEquals("https://messenger.example", page!!.baseUrl)
        assertTrue(page!!.data.contains("bowtie_widget.js"))
    }
}
