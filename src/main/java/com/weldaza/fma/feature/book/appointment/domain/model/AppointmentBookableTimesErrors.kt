package com.weldaza.fma.feature.book.appointment.domain.model

/** The server's messages for bookable times that can't be offered. */
enum class AppointmentBookableTimesErrors(val message: String) {
    /**
     * Each constant carries the exact wording its error is known by.
     */
    ONLY_FOR_MEMBERS("only available to members"),
    HOLIDAY("holiday"),
}
