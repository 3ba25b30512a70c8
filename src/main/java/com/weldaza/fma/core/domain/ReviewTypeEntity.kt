package com.weldaza.fma.core.domain

/** What a review is about; [value] is the review type id of the API. */
enum class ReviewTypeEntity(val value: Int) {
    CLASS(1),
    APPOINTMENT(2),
    ENROLLMENT(3);

    companion object {
        /**
         * Throws NoSuchElementException for a value with no entry, e.g. 0 or 4.
         */
        fun from(value: Int): ReviewTypeEntity = entries.first { it.value == value }
    }
}
