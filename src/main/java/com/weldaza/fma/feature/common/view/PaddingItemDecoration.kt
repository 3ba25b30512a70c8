/*
 * Adds a fixed offset to one side, or to all four sides, of a single RecyclerView item chosen by
 * an ItemSelector, and leaves the offsets of every other item unchanged.
 */
package com.weldaza.fma.feature.common.view

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

class PaddingItemDecoration(
    private val index: ItemSelector,
    private val direction: PaddingDirection,
    private val value: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // Returns early for items the selector does not match; for Last with no adapter the target
        // index is 0 - 1 = -1, so no item matches.
        when (index) {
            is ItemSelector.Position -> if (itemPosition != index.position) {
                return
            }
            is ItemSelector.First -> if (itemPosition != 0) {
                return
            }
            is ItemSelector.Last -> if (itemPosition != (parent.adapter?.itemCount ?: 0) - 1) {
                return
            }
        }

        when (direction) {
            PaddingDirection.TOP -> outRect.top = value
            PaddingDirection.LEFT -> outRect.left = value
            PaddingDirection.RIGHT -> outRect.right = value
            PaddingDirection.BOTTOM -> outRect.bottom = value
            PaddingDirection.ALL -> {
                outRect.top = value
                outRect.left = value
                outRect.right = value
                outRect.bottom = value
            }
        }
    }
}
