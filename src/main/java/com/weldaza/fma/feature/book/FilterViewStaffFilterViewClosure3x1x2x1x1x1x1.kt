package com.weldaza.fma.feature.book

/**
 * Toggles one staff row of the staff filter.
 */
internal class FilterViewStaffFilterViewClosure3x1x2x1x1x1x1(
    private val checkedStaffState: MutableList<Boolean>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // Flips one row in place. The index must be inside checkedStaffState, or this throws.
        checkedStaffState[index] = !checkedStaffState[index]
    }
}
