package com.weldaza.fma.core.data.remote.model

/**
 * The gateway's answer for a studio location's pricing categories: its service categories, and whether it sells
 * contracts (the autopay entry of the buy tab).
 */
class GetServiceCategoryResponse(
    val serviceCategories: List<RemoteServiceCategory>?,
    val hasContracts: Boolean,
) {
    /** A service category; [programType] names a `ProgramType`. */
    class RemoteServiceCategory(
        val id: Long,
        val name: String,
        val programType: String,
    )
}
