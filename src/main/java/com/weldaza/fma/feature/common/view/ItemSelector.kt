package com.weldaza.fma.feature.common.view

/** Which item of a list a decoration applies to. */
sealed class ItemSelector {
    /**
     * A fixed index, unlike First and Last, which follow the list's ends.
     */
    class Position(val position: Int) : ItemSelector()
    object First : ItemSelector()
    object Last : ItemSelector()
}

/** Which sides of an item a padding goes on. */
enum class PaddingDirection { TOP, LEFT, RIGHT, BOTTOM, ALL }
