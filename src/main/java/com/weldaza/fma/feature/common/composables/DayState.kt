package com.weldaza.fma.feature.common.composables

/** How a day of the horizontal calendar shows: the chosen day, a day with classes, a past day or a day without classes. */
sealed class DayState {
    /**
     * These defaults apply to Marked and Disabled, which have neither classes nor restrictions.
     */
    open val hasClasses: Boolean = false
    open val hasRestriction: Boolean = false

    /** The chosen day. */
    data class BookableDay(override val hasClasses: Boolean, override val hasRestriction: Boolean) : DayState()

    /** A day with classes that can be chosen. */
    data class Selected(override val hasRestriction: Boolean) : DayState() {
        /**
         * Fixed to true, so a Selected day always reports classes.
         */
        override val hasClasses: Boolean = true
    }

    /** A past day. */
    object Marked : DayState()

    /** A day without classes. */
    object Disabled : DayState()

    /** A dot under the day when some of its classes have booking restrictions. */
    fun hasIndicator(): Boolean = hasRestriction
}
