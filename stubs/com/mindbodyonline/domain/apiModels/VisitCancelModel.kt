// Stand-in for the maker's domain API models (com.mindbodyonline.domain.apiModels): a visit cancellation's answer.
package com.mindbodyonline.domain.apiModels

/** Whether a booked visit can still be cancelled, and whether that would be a late cancel; or that it is cancelled. */
class VisitCancelModel(
    val canCancel: Boolean? = null,
    val isLateCancel: Boolean? = null,
    val isCancelled: Boolean? = null,
)
