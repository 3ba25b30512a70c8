package com.weldaza.fma.feature.book.appointment.presentation

import androidx.navigation.fragment.findNavController

/**
 * The toolbar's back action: leaves the bookable times for the screen that opened them.
 */
class AppointmentBookableItemsFragmentOnCreateViewClosure3x1x1x1x1(
    private val fragment: AppointmentBookableItemsFragment
) : () -> Unit {
    override fun invoke() {
        // Returns to the previous destination on the back stack.
        fragment.findNavController().navigateUp()
    }
}
