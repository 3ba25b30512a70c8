/*
 * Checks that setComposableContentForKotlin runs composable content inside a MaterialTheme whose
 * primary colour comes from the hosting activity's theme. The content lambda captures
 * MaterialTheme.colors.primary during composition. The test compares it with colorPrimary resolved
 * from AppTheme on the same activity.
 */
package com.weldaza.fma.core.compose.utils

import android.os.Looper
import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.weldaza.bsma.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.endOpenedActivities

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComposeViewManagerTest {

    @After
    fun tearDown() = endOpenedActivities()

    @Test
    fun contentIsDrawnInTheColorsOfTheActivitysMaterialTheme() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The theme is set before the ComposeView is created and composed, so composition sees
        // AppTheme's attributes.
        activity.setTheme(R.style.AppTheme)
        val view = ComposeView(activity)
        var primary: Color? = null
        ComposeViewManager.setComposableContentForKotlin(view) { primary = MaterialTheme.colors.primary }
        activity.setContentView(view)
        // Composition runs on the main looper, so idling it makes the content lambda run before
        // primary is read.
        shadowOf(Looper.getMainLooper()).idle()

        // With resolveRefs true, resolveAttribute leaves the packed ARGB int in data, and
        // Color(Int) turns it into the Compose colour to compare.
        val themePrimary = TypedValue().also { activity.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, it, true) }.data
        assertEquals(Color(themePrimary), primary)
    }
}
