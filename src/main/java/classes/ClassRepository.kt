package classes

import ui.state.ClassListState

/** The class schedule of a studio, as the REST API serves it. */
interface ClassRepository {

    /**
     * Null filters are passed on as null. The result is nullable, so callers must handle getting
     * no state.
     */
    suspend fun getClasses(
        siteId: String,
        locationId: Long?,
        customerId: String?,
        classTypeIds: List<Int>?,
        startDate: String,
        endDate: String,
        includeUnavailable: Boolean?,
    ): ClassListState?

    /** Cancels the user's booking of a class visit, or takes them off its waitlist. */
    suspend fun cancelClass(siteId: String, userId: String, visitId: String, waitlist: Boolean)
}
