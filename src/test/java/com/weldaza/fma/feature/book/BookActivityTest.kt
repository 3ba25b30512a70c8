package com.weldaza.fma.feature.book

import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.endOpenedActivities

/** A plain launch of the book host shows its layout (the persistable-state onCreate that Android skips is gone). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookActivityTest {

    @After
    fun tearDown() = endOpenedActivities()

    @Test
    fun aPlainLaunchShowsTheBookLayout() {
        // Uses the plain Application, so no Koin graph is started and none needs stopping.
        val activity = Robolectric.buildActivity(BookActivity::class.java).setup().get()

        // One child under content shows the layout was set on a plain launch.
        assertEquals(1, activity.findViewById<ViewGroup>(android.R.id.content)!!.childCount)
    }
}
