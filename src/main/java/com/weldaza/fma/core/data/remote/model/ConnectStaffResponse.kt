package com.weldaza.fma.core.data.remote.model

/** A page of a studio's staff from the Connect API, with the total the paging counts to. */
data class ConnectStaffResponse(
    val meta: Meta?,
    val data: List<ConnectStaffModel>?,
) {
    data class Meta(val page: Page?)

    /**
     * Null when the API leaves meta or page out; callers then know only this page.
     */
    data class Page(val total: Int?)
}
