/*
 * Builds the class list's view-model lookup closures directly against a plain FragmentActivity.
 * Calling the outer closure must yield a BookClassesViewModel, and a second call the very same
 * instance, so the instance is kept by its owner rather than rebuilt.
 */
package com.weldaza.fma.feature.book.classes

import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.endOpenedActivities

/** The class list's view model, as the fragment's default closures resolve it from the app's Koin graph: kept in its owner. */
@RunWith(RobolectricTestRunner::class)
class BookClassesViewModelResolutionTest {

    @After
    fun tearDown() {
        endOpenedActivities()
        stopKoin()
    }

    @Test
    fun theViewModelIsMadeByKoinAndKeptInTheOwnersStore() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val resolve = BookClassesFragmentSpecialInlinedViewModelDefaultClosure4(
            activity, null, BookClassesFragmentSpecialInlinedViewModelDefaultClosure3(activity), null
        )

        val viewModel = resolve()

        assertTrue(viewModel is BookClassesViewModel)
        // assertSame compares references, so the second resolution must return the stored
        // instance, not an equal new one.
        assertSame(viewModel, resolve())
    }
}
