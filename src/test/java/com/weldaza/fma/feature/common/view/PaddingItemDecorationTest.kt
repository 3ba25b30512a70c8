/*
 * Checks PaddingItemDecoration's offsets on a RecyclerView with a three-item adapter. The
 * decoration pads only the item its ItemSelector picks, on the sides its PaddingDirection names,
 * and leaves every other item's Rect empty.
 */
package com.weldaza.fma.feature.common.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Which items a padding decoration pads, and on which sides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaddingItemDecorationTest {
    /**
     * The item count of 3 makes position 2 the last item and position 0 the first.
     */
    private val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 3
        }
    }

    /**
     * Calls the deprecated position-based getItemOffsets overload, which needs only the position
     * and the RecyclerView, on a fresh Rect.
     */
    @Suppress("DEPRECATION")
    private fun PaddingItemDecoration.offsets(position: Int) = Rect().also { getItemOffsets(it, position, list) }

    @Test
    fun onlyTheSelectedItemIsPaddedOnItsSides() {
        val last = PaddingItemDecoration(ItemSelector.Last, PaddingDirection.BOTTOM, 10)
        // BOTTOM with 10 sets only the bottom offset, so left, top and right stay 0.
        assertEquals(Rect(0, 0, 0, 10), last.offsets(2))
        assertEquals(Rect(), last.offsets(1))

        val first = PaddingItemDecoration(ItemSelector.First, PaddingDirection.ALL, 4)
        // ALL with 4 puts 4 on each of the four sides.
        assertEquals(Rect(4, 4, 4, 4), first.offsets(0))
        assertEquals(Rect(), first.offsets(2))
    }
}
